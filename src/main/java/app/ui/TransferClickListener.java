/*
 * Starts a fund transfer to one beneficiary. On click it checks connectivity and a non-empty
 * amount, then asks for confirmation in a dialog the user cannot cancel. Confirming re-checks the
 * network, shows a loader, percent-encodes the fields and sends the OTP request built from them,
 * passing the stored transaction password under "tpass". The amount reaches the Yes handler
 * through the adapter's lastMessage field, and the confirm dialog is stored on the adapter so
 * either button can dismiss it.
 */
package app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import app.api.ApiConfig;
import app.ui.helpers.AppUtils;
import app.util.FormJsonArrayRequest;

import com.renrilio.renrilio.R;

import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;

public class TransferClickListener implements View.OnClickListener {
    public final BeneficiaryAdapter adapter;
    public final String beneficiaryName;
    public final String ifscCode;
    public final String accountNo;

    /**
     * Created lazily from the application context and kept for the listener's lifetime, so
     * repeated confirmations from this row share one queue.
     */
    private RequestQueue requestQueue;

    private RequestQueue getRequestQueue(Context context) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }

    public TransferClickListener(BeneficiaryAdapter adapter, String beneficiaryName, String ifscCode, String accountNo) {
        this.adapter = adapter;
        this.beneficiaryName = beneficiaryName;
        this.ifscCode = ifscCode;
        this.accountNo = accountNo;
    }

    @Override
    public void onClick(View view) {
        if (app.util.AppUtils.isNetworkAvailable((Activity) this.adapter.context)) {
            // Stored on the adapter because the Yes handler reads this value later instead of
            // re-reading the field.
            this.adapter.lastMessage = this.adapter.amountField.getText().toString();
            // An empty amount never reaches the dialog, but text made only of whitespace still
            // passes this check.
            if (!this.adapter.lastMessage.equals("")) {
                this.adapter.amountLayout.setErrorEnabled(false);

                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this.adapter.context);
                // Back presses and outside taps cannot close this dialog; only Yes or No dismisses
                // it.
                dialogBuilder.setCancelable(false);
                dialogBuilder.setMessage("Are you sure, You want to make this transaction");
                dialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        BeneficiaryAdapter beneficiaryAdapterOwner = TransferClickListener.this.adapter;
                        String beneficiary = TransferClickListener.this.beneficiaryName;
                        String amount = beneficiaryAdapterOwner.lastMessage;
                        String ifsc = TransferClickListener.this.ifscCode;
                        String accountNo = TransferClickListener.this.accountNo;
                        // Captured here and handed to the success handler along with the encoded
                        // values.
                        AlertDialog transferDialog = beneficiaryAdapterOwner.transferDialog;

                        // Checked again because the connection may have dropped while the
                        // confirmation was showing.
                        if (app.util.AppUtils.isNetworkAvailable(beneficiaryAdapterOwner.activity)) {
                            ProgressDialog pDialog = ProgressDialog.show(beneficiaryAdapterOwner.context, null, null, true);
                            // The loader layout must be set before the lookup, so the GIF image
                            // view exists in the dialog's window.
                            pDialog.setContentView(R.layout.custom_loader);
                            ImageView imageView = (ImageView) AppUtils.findViewWithBackground(
                                    0,
                                    pDialog.getWindow(),
                                    pDialog,
                                    R.id.gif_img_custom_loader
                            );

                            // The helper's return value replaces ifsc, and that returned string is
                            // what goes into the URL and to the success handler.
                            ifsc = AppUtils.loadImageAndReplace(
                                    R.drawable.asclate_mini,
                                    Glide.with(beneficiaryAdapterOwner.context),
                                    imageView,
                                    ifsc,
                                    " ",
                                    "%20"
                            );
                            // Uri.encode percent-encodes reserved characters and spaces, so "Ram
                            // Kumar" becomes "Ram%20Kumar". This keeps a value containing & or =
                            // from splitting the query.
                            accountNo = Uri.encode(accountNo);
                            amount = Uri.encode(amount);
                            String encodedBeneficiary = Uri.encode(beneficiary);
                            String customerName = Uri.encode(app.util.AppUtils.customerName);

                            // Query order is memberid, IFSC_Code, Account_No, Mobile_no, Amount,
                            // Customer_name, Beneficiary_name. The member id and mobile number are
                            // appended without encoding.
                            StringBuilder sb = new StringBuilder();
                            AppUtils.appendThree(sb, ApiConfig.BASE_URL, "amounttransferotp.aspx?", "memberid=");
                            sb.append(app.util.AppUtils.memberId);
                            AppUtils.appendThree(sb, "&IFSC_Code=", ifsc, "&Account_No=");
                            sb.append(accountNo);
                            sb.append("&Mobile_no=");
                            AppUtils.appendFour(sb, app.util.AppUtils.mobileNumber, "&Amount=", amount, "&Customer_name=");
                            String url = AppUtils.appendThreeStrings(sb, customerName, "&Beneficiary_name=", encodedBeneficiary);

                            // The success handler receives the encoded amount and account number,
                            // not the raw text the user typed.
                            LoginResponseHandler successListener = new LoginResponseHandler(beneficiaryAdapterOwner, pDialog, beneficiary, amount, ifsc, accountNo, transferDialog);
                            ProgressErrorListener2 errorListener = new ProgressErrorListener2(beneficiaryAdapterOwner, pDialog);

                            Request request = new FormJsonArrayRequest(url, successListener, errorListener, "tpass", app.util.AppUtils.transactionPassword);

                            RequestQueue queue = getRequestQueue(beneficiaryAdapterOwner.activity);
                            int timeout = 60000;
                            // DEFAULT_BACKOFF_MULT is 1.0 in Volley, so the single retry waits up
                            // to 60000 + 60000 = 120000 ms.
                            DefaultRetryPolicy policy = new DefaultRetryPolicy(timeout, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
                            request.setRetryPolicy(policy);
                            queue.add(request);
                        } else {
                            Context appContext = beneficiaryAdapterOwner.activity.getApplicationContext();
                            int messageResId = R.string.offline_text;
                            int duration = Toast.LENGTH_SHORT;
                            AppUtils.showActivityToast(beneficiaryAdapterOwner.activity, messageResId, appContext, duration);
                        }

                        // Runs in both branches, so the confirm dialog closes even when the device
                        // went offline.
                        TransferClickListener.this.adapter.confirmDialog.dismiss();
                    }
                });

                dialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        TransferClickListener.this.adapter.confirmDialog.dismiss();
                    }
                });

                // Kept on the adapter so both button handlers dismiss this exact dialog instance.
                this.adapter.confirmDialog = dialogBuilder.create();
                this.adapter.confirmDialog.show();
            } else {
                // The error shows under the amount field, and no confirmation dialog is built.
                this.adapter.amountLayout.setError("Enter Amount");
            }

        } else {
            // Offline at the first tap: only a toast appears, and the amount is not read.
            AppUtils.showAppToast(this.adapter.context, "You are Offline.", Toast.LENGTH_SHORT);
        }
    }
}
