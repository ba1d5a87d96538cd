package app.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import android.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.renrilio.renrilio.R;

import java.util.List;

import app.api.ApiConfig;
import app.model.TransactionRecord;
import app.ui2.SettlementFragment;
import app.util.AppUtils;

/**
 * Beneficiary list of the AEPS settlement ("Move To Bank", SettlementFragment). A row's
 * "Move To Bank" button opens the amount dialog: the charges come from aepsamount.aspx
 * (AmountClickListener, BillResponseCallback), the OTP from paytmotp.aspx (PaytmOtpClickListener,
 * ResponseHandler), and the transfer is sent with the OTP in showOtpDialog.
 */
public class SettlementAdapter extends RecyclerView.Adapter<SettlementAdapter.BeneficiaryHolder> {

    public Context context;
    public Activity activity;
    public List<TransactionRecord> beneficiaries;

    /**
     * The amount dialog of the selected beneficiary.
     */
    public AlertDialog amountDialog;
    public TextInputLayout amountLayout;
    public TextInputEditText amountEdit;
    public TextInputEditText commissionEdit;
    public TextView totalAmountText;
    public RelativeLayout commissionLayout, totalAmountLayout;
    public LinearLayout amountButtonsLayout, buttonsLayout;
    /**
     * The amount entered, kept by AmountClickListener.
     */
    public String remarks = "";
    /**
     * One request queue shared by every transfer of this adapter, created on first use.
     */
    private RequestQueue transferQueue;

    public SettlementAdapter(Context context, List<TransactionRecord> beneficiaries, Activity activity, SettlementFragment fragment) {
        this.context = context;
        this.beneficiaries = beneficiaries;
        this.activity = activity;
    }

    @Override
    public BeneficiaryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.settlement_beneficiary_list_single_item, parent, false);
        return new BeneficiaryHolder(view);
    }

    @Override
    public void onBindViewHolder(BeneficiaryHolder holder, int position) {
        TransactionRecord beneficiary = beneficiaries.get(position);
        holder.nameText.setText(beneficiary.beneficiaryName);
        holder.accountText.setText(beneficiary.beneficiaryAccountNumber);
        holder.ifscText.setText(beneficiary.ifscCode);
    }

    @Override
    public int getItemCount() {
        return beneficiaries.size();
    }

    /**
     * Asks the amount to move to the beneficiary's account.
     */
    public void showAmountDialog(String accountNumber, String ifscCode) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_settlement_amount, null);
        ImageView closeImage = view.findViewById(R.id.img_close_settlement_amount);
        amountLayout = view.findViewById(R.id.til_amount_settlement);
        amountEdit = view.findViewById(R.id.edt_amount_settlement);
        commissionLayout = view.findViewById(R.id.lay_commission_settlement);
        commissionEdit = view.findViewById(R.id.edt_commission_settlement);
        totalAmountLayout = view.findViewById(R.id.lay_total_amount_settlement);
        totalAmountText = view.findViewById(R.id.txt_total_amount_settlement);
        amountButtonsLayout = view.findViewById(R.id.lay_amount_buttons_settlement);
        buttonsLayout = view.findViewById(R.id.lay_buttons_settlement);
        Button proceedButton = view.findViewById(R.id.btn_proceed_settlement);
        Button sendOtpButton = view.findViewById(R.id.btn_send_otp_settlement);
        Button cancelButton = view.findViewById(R.id.btn_cancel_settlement);

        commissionLayout.setVisibility(View.GONE);
        totalAmountLayout.setVisibility(View.GONE);
        buttonsLayout.setVisibility(View.GONE);
        amountEdit.addTextChangedListener(new FormFieldWatcher(this));
        proceedButton.setOnClickListener(new AmountClickListener(this));
        sendOtpButton.setOnClickListener(new PaytmOtpClickListener(this, accountNumber, ifscCode));
        cancelButton.setOnClickListener(new CancelDialogClickListener(this));
        closeImage.setOnClickListener(new CloseDialogClickListener(this));

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(view);
        builder.setCancelable(false);
        amountDialog = builder.create();
        amountDialog.show();
    }

    /**
     * Called by ResponseHandler once paytmotp.aspx has sent the OTP: the transfer is made with it.
     */
    public void showOtpDialog(String baseAmount, String totalAmount, String accountNumber, String ifscCode, AlertDialog alertDialog) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_settlement_otp, null);
        TextInputLayout otpLayout = view.findViewById(R.id.til_otp_settlement);
        TextInputEditText otpEdit = view.findViewById(R.id.edt_otp_settlement);
        Button verifyButton = view.findViewById(R.id.btn_verify_otp_settlement);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(view);
        final AlertDialog otpDialog = builder.create();
        verifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String otp = otpEdit.getText().toString().trim();
                if (otp.equalsIgnoreCase("")) {
                    otpLayout.setError("Enter OTP");
                    otpEdit.requestFocus();
                } else if (AppUtils.isNetworkAvailable(activity)) {
                    otpLayout.setErrorEnabled(false);
                    otpDialog.dismiss();
                    ProgressDialog progressDialog = ProgressDialog.show(context, null, null, true);
                    progressDialog.setContentView(R.layout.custom_loader);
                    progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    ImageView imageView = progressDialog.findViewById(R.id.gif_img_custom_loader);
                    Glide.with(context).load(R.drawable.asclate_mini).into(imageView);
                    String url = ApiConfig.BASE_URL + "paytmtransfer.aspx?Member_Id=" + AppUtils.memberId
                            + "&Base_Amount=" + baseAmount + "&Total_Amount=" + totalAmount
                            + "&Account_Number=" + accountNumber + "&IFSC_Code=" + ifscCode + "&OTP=" + otp;
                    Request request = new StringRequest(Request.Method.GET, url,
                            new ErrorCodeResponseHandler(SettlementAdapter.this, alertDialog, progressDialog),
                            new DialogDismissListenerAlt(SettlementAdapter.this, progressDialog));
                    request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                    if (transferQueue == null) {
                        transferQueue = Volley.newRequestQueue(context.getApplicationContext());
                    }
                    RequestQueue queue = transferQueue;
                    queue.add(request);
                } else {
                    Toast.makeText(context.getApplicationContext(), context.getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                }
            }
        });
        otpDialog.show();
    }

    public class BeneficiaryHolder extends RecyclerView.ViewHolder {
        public TextView nameText, accountText, ifscText;
        public Button moveButton;

        public BeneficiaryHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.txt_name_beneficiary_settlement);
            accountText = itemView.findViewById(R.id.txt_account_beneficiary_settlement);
            ifscText = itemView.findViewById(R.id.txt_ifsc_beneficiary_settlement);
            moveButton = itemView.findViewById(R.id.btn_move_to_bank_beneficiary_settlement);
            moveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TransactionRecord beneficiary = beneficiaries.get(getAdapterPosition());
                    showAmountDialog(beneficiary.beneficiaryAccountNumber, beneficiary.ifscCode);
                }
            });
        }
    }
}
