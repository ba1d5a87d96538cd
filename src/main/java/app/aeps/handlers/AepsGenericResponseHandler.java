/*
 * Handles the reply to an AEPS transaction request on AEPSActivity. It closes the progress dialog,
 * reads Status and Message from the first reply element, and on a case-insensitive "Success"
 * starts an AepsReceiptPrinter thread with the transaction details captured at construction. Any
 * other status shows Message in an error alert.
 */
package app.aeps.handlers;

import android.app.ProgressDialog;

import com.renrilio.renrilio.activity.AEPSActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppUtils;
import com.android.volley.Response;

public class AepsGenericResponseHandler implements Response.Listener {

    private final AEPSActivity activity;
    private final ProgressDialog progressDialog;
    private final String mobile;
    private final String amount;
    private final String bankName;
    private final String aadhaarNumber;
    private final String rrn;
    private final String merchantTxnId;
    private final String requestId;

    public AepsGenericResponseHandler(AEPSActivity activity, ProgressDialog progressDialog,
                                     String mobile, String amount, String bankName,
                                     String aadhaarNumber, String rrn, String merchantTxnId,
                                     String requestId) {
        this.activity = activity;
        this.progressDialog = progressDialog;
        this.mobile = mobile;
        this.amount = amount;
        this.bankName = bankName;
        this.aadhaarNumber = aadhaarNumber;
        this.rrn = rrn;
        this.merchantTxnId = merchantTxnId;
        this.requestId = requestId;
    }

    @Override
    public void onResponse(Object response) {
        JSONArray responseArray = (JSONArray)response;
        // Dismissed before the try, so the dialog closes even when the reply is empty or a key is
        // missing.
        progressDialog.dismiss();
        try{
            if (responseArray.length()>0){
                JSONObject jsonObject = responseArray.getJSONObject(0);
                String status = jsonObject.getString("Status");
                // Message is read before the status test, so a reply without Message throws
                // JSONException and shows neither a receipt nor an alert, even when Status is
                // Success.
                String message = jsonObject.getString("Message");
                if (status.equalsIgnoreCase("Success")){
                    // The arguments are positional and follow a different order from this
                    // constructor, with requestId placed before aadhaarNumber, so reorder them
                    // with care.
                    new AepsReceiptPrinter(activity, mobile, bankName, amount, requestId, aadhaarNumber, rrn, merchantTxnId).start();
                }else {
                    AppUtils.showErrorAlert(activity, message);
                }
            }
        }catch (JSONException e){ e.printStackTrace(); }
    }
}
