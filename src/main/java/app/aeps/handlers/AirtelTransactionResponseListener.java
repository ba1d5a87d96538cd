/*
 * Handles the JSON array reply to an Airtel AEPS transaction. It closes the progress dialog and
 * reads Status and Message from the first element. On a case-insensitive "Success", it starts an
 * AepsCashDepositReceiptPrinter thread with the values captured at construction; any other status
 * shows Message in an error alert.
 */
package app.aeps.handlers;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.renrilio.renrilio.activity.AEPS_Airtel_Activity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppUtils;

public class AirtelTransactionResponseListener implements Response.Listener<JSONArray> {

    public final AEPS_Airtel_Activity activity;
    public final ProgressDialog progressDialog;

    public final String agentId;
    public final String customerMobile;
    public final String amount;
    public final String aadharNumber;
    public final String bankName;
    public final String rrn;
    public final String merchantTxnId;
    public final String requestId;

    public AirtelTransactionResponseListener(AEPS_Airtel_Activity activity, ProgressDialog progressDialog, String agentId, String customerMobile, String amount, String aadharNumber, String bankName, String rrn, String merchantTxnId, String requestId) {
        this.activity = activity;
        this.progressDialog = progressDialog;

        this.agentId = agentId;
        this.customerMobile = customerMobile;
        this.amount = amount;
        this.aadharNumber = aadharNumber;
        this.bankName = bankName;
        this.rrn = rrn;
        this.merchantTxnId = merchantTxnId;
        this.requestId = requestId;
    }

    @Override
    public void onResponse(JSONArray response) {

        // The dialog closes before parsing, so it goes away even when the array is empty or
        // parsing throws.
        progressDialog.dismiss();
        JSONArray array;
        JSONObject jo;

        try {
            array = response;

            if (array.length() > 0) {

                jo = array.getJSONObject(0);

                String status = jo.getString("Status");
                // Message is read before Status is checked, so a reply without Message throws here
                // and prints no receipt even when Status is "Success".
                String message = jo.getString("Message");

                if (status.equalsIgnoreCase("Success")) {

                    // Arguments follow the printer's order (agentId, amount, customerMobile,
                    // requestId, aadharNumber, bankName, rrn, merchantTxnId), which differs from
                    // this constructor's order.
                    new AepsCashDepositReceiptPrinter(activity, agentId, amount, customerMobile, requestId, aadharNumber, bankName, rrn, merchantTxnId).start();

                } else {
                    AppUtils.showErrorAlert(activity, message);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
