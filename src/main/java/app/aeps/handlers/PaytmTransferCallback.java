/*
 * Handles the Volley reply to a transfer request by closing the progress dialog and then checking
 * the first element of the JSONArray. A "Success" status in any case starts a
 * CashDepositReceiptPrinter3 thread with the values captured at construction. Any other status
 * shows the reply's Message in an error alert.
 */
package app.aeps.handlers;

import android.app.ProgressDialog;

import com.renrilio.renrilio.activity.AEPS_Paytm_Activity;

import app.util.AppUtils;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaytmTransferCallback implements Response.Listener {

    public final AEPS_Paytm_Activity activity;
    public final ProgressDialog dialog;
    public final String amount;
    public final String bankName;
    public final String rrn;
    public final String aadharNumber;
    public final String mobileNumber;
    public final String agentId;
    public final String bankCode;
    public final String txnType;

    public PaytmTransferCallback(AEPS_Paytm_Activity activity, ProgressDialog dialog, String amount, String bankName, String rrn, String aadharNumber, String mobileNumber, String agentId, String bankCode, String txnType) {
        this.activity = activity;
        this.dialog = dialog;
        this.amount = amount;
        this.bankName = bankName;
        this.rrn = rrn;
        this.aadharNumber = aadharNumber;
        this.mobileNumber = mobileNumber;
        this.agentId = agentId;
        this.bankCode = bankCode;
        this.txnType = txnType;
    }

    @Override
    public void onResponse(Object obj) {
        JSONArray jSONArray = (JSONArray) obj;
        // The dialog is dismissed before parsing, so it closes even when the array is empty or a
        // key is missing.
        this.dialog.dismiss();
        try {
            if (jSONArray.length() > 0) {
                JSONObject jSONObject = jSONArray.getJSONObject(0);
                String status = jSONObject.getString("Status");
                // Message is read before the status test. A reply without it therefore throws even
                // when Status is "Success", and no receipt is printed.
                String message = jSONObject.getString("Message");
                if (status.equalsIgnoreCase("Success")) {
                    new CashDepositReceiptPrinter3(this.activity, this.amount, this.rrn, this.bankName, this.txnType, this.aadharNumber, this.mobileNumber, this.agentId, this.bankCode).start();
                } else {
                    AppUtils.showErrorAlert(this.activity, message);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
