package app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.renrilio.renrilio.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

import app.api.ApiConfig;
import app.model.TransactionRecord;
import app.util.AppUtils;
import app.util.FormJsonArrayRequest;

/**
 * The DMT beneficiaries of one customer. Each row's transfer button opens the amount dialog
 * (TransferClickListener asks amounttransferotp.aspx for an OTP, LoginResponseHandler then calls
 * showOtpDialog), and the transfer is sent with the OTP from showOtpDialog.
 */
public class BeneficiaryAdapter extends RecyclerView.Adapter<BeneficiaryAdapter.BeneficiaryHolder> {

    public Context context;
    public Activity activity;
    public List<TransactionRecord> beneficiaries;
    public AlertDialog transferDialog;
    public AlertDialog confirmDialog;
    public TextInputLayout amountLayout;
    public TextInputEditText amountField;
    public String lastMessage = "";
    public ProgressDialog progressDialog;
    private RequestQueue requestQueue;

    public BeneficiaryAdapter(Context context, List<TransactionRecord> beneficiaries, Activity activity) {
        this.context = context;
        this.beneficiaries = beneficiaries;
        this.activity = activity;
    }

    @Override
    public BeneficiaryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BeneficiaryHolder(LayoutInflater.from(context).inflate(R.layout.beneficiary_list_single_item, parent, false));
    }

    @Override
    public void onBindViewHolder(BeneficiaryHolder holder, int position) {
        TransactionRecord beneficiary = beneficiaries.get(position);
        holder.nameText.setText(beneficiary.beneficiaryName);
        holder.accountText.setText(beneficiary.accountNumber);
        holder.ifscText.setText(beneficiary.ifscCode);
    }

    @Override
    public int getItemCount() {
        return beneficiaries.size();
    }

    /** The amount dialog for one beneficiary. */
    public void showTransferDialog(TransactionRecord beneficiary) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_beneficiary_transfer, null);
        amountLayout = (TextInputLayout) view.findViewById(R.id.til_amount_beneficiary_transfer);
        amountField = (TextInputEditText) view.findViewById(R.id.edt_amount_beneficiary_transfer);
        TextView nameText = (TextView) view.findViewById(R.id.txt_name_beneficiary_transfer);
        Button transferButton = (Button) view.findViewById(R.id.btn_transfer_beneficiary_transfer);
        Button cancelButton = (Button) view.findViewById(R.id.btn_cancel_beneficiary_transfer);
        nameText.setText(beneficiary.beneficiaryName);
        transferButton.setOnClickListener(new TransferClickListener(this, beneficiary.beneficiaryName, beneficiary.ifscCode, beneficiary.accountNumber));
        cancelButton.setOnClickListener(new TransferDialogCancelListener(this));
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(view);
        builder.setCancelable(false);
        transferDialog = builder.create();
        transferDialog.show();
    }

    /**
     * Called by LoginResponseHandler once amounttransferotp.aspx has sent the OTP: the transfer is
     * made with it. The values arrive already encoded for the query string.
     */
    public void showOtpDialog(final String beneficiaryName, final String amount, final String ifscCode, final String accountNo, final AlertDialog alertDialog) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_beneficiary_transfer_otp, null);
        final TextInputLayout otpLayout = (TextInputLayout) view.findViewById(R.id.til_otp_beneficiary_transfer);
        final TextInputEditText otpEdit = (TextInputEditText) view.findViewById(R.id.edt_otp_beneficiary_transfer);
        Button verifyButton = (Button) view.findViewById(R.id.btn_verify_otp_beneficiary_transfer);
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
                    progressDialog = ProgressDialog.show(context, null, null, true);
                    progressDialog.setContentView(R.layout.custom_loader);
                    progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    ImageView imageView = (ImageView) progressDialog.findViewById(R.id.gif_img_custom_loader);
                    Glide.with(context).load(R.drawable.asclate_mini).into(imageView);
                    String url = ApiConfig.BASE_URL + "amounttransfer.aspx?memberid=" + AppUtils.memberId
                            + "&IFSC_Code=" + ifscCode
                            + "&Account_No=" + accountNo + "&Mobile_no=" + AppUtils.mobileNumber
                            + "&Amount=" + amount + "&Customer_name=" + Uri.encode(AppUtils.customerName)
                            + "&Beneficiary_name=" + Uri.encode(beneficiaryName) + "&OTP=" + otp;
                    Request request = new FormJsonArrayRequest(url, new Response.Listener<JSONArray>() {
                        @Override
                        public void onResponse(JSONArray response) {
                            progressDialog.dismiss();
                            try {
                                if (response.length() > 0) {
                                    JSONObject result = response.getJSONObject(0);
                                    String message = result.getString("Message");
                                    if (result.getString("Status").equalsIgnoreCase("Success")) {
                                        alertDialog.dismiss();
                                        AppUtils.showSuccessAlert(activity, message);
                                        AppUtils.fetchWalletAmount(activity);
                                    } else {
                                        AppUtils.showErrorAlert(activity, message);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }, new DismissIfShowingListener(BeneficiaryAdapter.this), "tpass", AppUtils.transactionPassword);
                    request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                    if (requestQueue == null) {
                        requestQueue = Volley.newRequestQueue(activity.getApplicationContext());
                    }
                    requestQueue.add(request);
                } else {
                    Toast.makeText(context.getApplicationContext(), context.getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                }
            }
        });
        otpDialog.show();
    }

    public class BeneficiaryHolder extends RecyclerView.ViewHolder {
        public TextView nameText, accountText, ifscText;
        public Button transferButton;

        public BeneficiaryHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.txt_name_beneficiary_list);
            accountText = (TextView) itemView.findViewById(R.id.txt_account_beneficiary_list);
            ifscText = (TextView) itemView.findViewById(R.id.txt_ifsc_beneficiary_list);
            transferButton = (Button) itemView.findViewById(R.id.btn_transfer_beneficiary_list);
            transferButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTransferDialog(beneficiaries.get(getAdapterPosition()));
                }
            });
        }
    }
}
