/*
 * Handles the Paytm AEPS transaction reply. It closes the progress dialog and reads Status and
 * Message from the first element of the JSON array. On success it starts a
 * CashWithdrawalReceiptPrinter4 thread with the values captured at construction; otherwise it
 * shows Message in an error alert.
 */
package app.aeps.handlers;

import android.app.ProgressDialog;

import com.renrilio.renrilio.activity.AEPS_Paytm_Activity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;
import app.util.AppUtils;

public class PaytmAepsResultCallback implements Response.Listener {
    private final AEPS_Paytm_Activity activity;
    private final ProgressDialog dialog;
    private final String amount;
    private final String bankName;
    private final String aadhaarNumber;
    private final String rrn;
    private final String merchantTxnId;
    private final String requestId;
    private final String mobileNumber;
    private final String dateTime;

    public PaytmAepsResultCallback(AEPS_Paytm_Activity activity, ProgressDialog dialog, String amount, String bankName, String aadhaarNumber, String rrn, String merchantTxnId, String requestId, String mobileNumber, String dateTime) {
        this.activity = activity;
        this.dialog = dialog;
        this.amount = amount;
        this.bankName = bankName;
        this.aadhaarNumber = aadhaarNumber;
        this.rrn = rrn;
        this.merchantTxnId = merchantTxnId;
        this.requestId = requestId;
        this.mobileNumber = mobileNumber;
        this.dateTime = dateTime;
    }

    @Override
    public void onResponse(Object response) {
        JSONArray array = (JSONArray) response;
        // The dialog is dismissed before parsing so it closes even when the array is empty or a
        // key is missing.
        dialog.dismiss();
        try {
            if (array.length() > 0) {
                JSONObject jsonObject = array.getJSONObject(0);
                String txnStatus = jsonObject.getString("Status");
                // Message is fetched before the status check, so a success reply without a Message
                // key throws here and no receipt is printed.
                String txnMessage = jsonObject.getString("Message");
                // The check is case-insensitive, so "SUCCESS" starts printing, while "Pending" or
                // "Failed" shows the alert.
                if (txnStatus.equalsIgnoreCase("Success")) {
                    new CashWithdrawalReceiptPrinter4(activity, amount, aadhaarNumber, bankName, dateTime, rrn, merchantTxnId, requestId, mobileNumber).start();
                } else {
                    AppUtils.showErrorAlert(activity, txnMessage);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
