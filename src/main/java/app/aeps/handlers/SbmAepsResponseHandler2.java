/*
 * Handles the reply to an SBM AEPS transaction on AEPS_SBM_Activity. It closes the progress dialog
 * and reads Status and Message from the first reply element. On a case-insensitive "Success" it
 * starts a CashDepositReceiptThread with the details captured at construction, including dateTime;
 * otherwise it shows Message in an error alert. An empty reply does nothing beyond closing the
 * dialog.
 */
package app.aeps.handlers;

import android.app.ProgressDialog;

import com.renrilio.renrilio.activity.AEPS_SBM_Activity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppUtils;
import com.android.volley.Response;

public class SbmAepsResponseHandler2 implements Response.Listener {

    private final AEPS_SBM_Activity activity;
    private final ProgressDialog progressDialog;
    private final String mobile;
    private final String amount;
    private final String bankName;
    private final String aadhaarNumber;
    private final String rrn;
    private final String merchantTxnId;
    private final String requestId;
    private final String dateTime;

    public SbmAepsResponseHandler2(AEPS_SBM_Activity activity,
                                  ProgressDialog progressDialog, String mobile,
                                  String amount, String bankName, String aadhaarNumber,
                                  String rrn, String merchantTxnId, String requestId,
                                  String dateTime) {
        this.activity = activity;
        this.progressDialog = progressDialog;
        this.mobile = mobile;
        this.amount = amount;
        this.bankName = bankName;
        this.aadhaarNumber = aadhaarNumber;
        this.rrn = rrn;
        this.merchantTxnId = merchantTxnId;
        this.requestId = requestId;
        this.dateTime = dateTime;
    }

    @Override
    public void onResponse(Object response) {
        JSONArray responseArray = (JSONArray)response;
        // Dismissed before the try, so the dialog closes even when parsing throws.
        progressDialog.dismiss();
        try{
            if (responseArray.length()>0){
                JSONObject jsonObject = responseArray.getJSONObject(0);
                String status = jsonObject.getString("Status");
                // Both keys are required. A missing Message throws before the status test, so
                // neither the receipt nor the alert appears.
                String message = jsonObject.getString("Message");
                if (status.equalsIgnoreCase("Success")){
                    // dateTime is passed fifth, between amount and aadhaarNumber, and requestId
                    // last, which differs from this constructor's order.
                    new CashDepositReceiptThread(activity, mobile, bankName, amount, dateTime, aadhaarNumber, rrn, merchantTxnId, requestId).start();
                }else {
                    AppUtils.showErrorAlert(activity, message);
                }
            }
        }catch (JSONException e){ e.printStackTrace(); }
    }
}
