/*
 * Handles the Volley reply to a bank transaction request. It dismisses the progress dialog first,
 * then reads Status and Message from the first array element. A Status of "Success" in any case
 * starts an NsdlReceiptThread with the transaction details held since construction. Any other
 * status shows Message in an error alert. An empty array or a JSON error leaves only the closed
 * dialog.
 */
package app.aeps.handlers;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.renrilio.renrilio.activity.AEPS_NSDLBank_Activity;

import app.util.AppUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the request's amount, mobile, Aadhaar number, bank name and IFSC so that they can be
 * printed once the reply reports success.
 */
public class NsdlBankTransactionResponse implements Response.Listener {


    public final AEPS_NSDLBank_Activity activity;
    public final ProgressDialog dialog;
    public final String transactionAmount;
    public final String customerMobile;
    public final String aadhaarNumber;
    public final String bankName;
    public final String bankIfsc;

    public NsdlBankTransactionResponse(AEPS_NSDLBank_Activity activity,
                                       ProgressDialog dialog,
                                       String transactionAmount,
                                       String customerMobile,
                                       String aadhaarNumber,
                                       String bankName,
                                       String bankIfsc){

        this.activity = activity;
        this.dialog = dialog;
        this.transactionAmount = transactionAmount;
        this.customerMobile = customerMobile;
        this.aadhaarNumber = aadhaarNumber;
        this.bankName = bankName;
        this.bankIfsc = bankIfsc;
    }

    @Override
    public void onResponse(Object resp) {

        JSONArray res = null;
        JSONObject obj = null;
        String status;
        String message;

        res = (JSONArray) resp;

        // Dismissing before the try closes the dialog on every path, including an empty reply and
        // a parse failure.
        dialog.dismiss();

        try{

            if (res.length() > 0) {

                obj = res.getJSONObject(0);

                status = obj.getString("Status");
                // Message is read before the status check, so a reply without a Message key throws
                // JSONException even when Status is Success, and no receipt thread starts.
                message = obj.getString("Message");

                if(status.equalsIgnoreCase("Success")) {

                    // The IFSC is passed before the Aadhaar number and bank name, an order
                    // different from this class's constructor parameters; keep the order aligned
                    // with NsdlReceiptThread when editing.
                    new NsdlReceiptThread(activity,
                            transactionAmount,
                            customerMobile, bankIfsc, aadhaarNumber, bankName).start();

                }else{

                    AppUtils.showErrorAlert(activity, message);
                }

            }

        }catch (JSONException e){

            e.printStackTrace();
        }
    }
}
