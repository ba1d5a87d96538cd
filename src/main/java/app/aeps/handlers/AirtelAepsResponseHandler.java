/*
 * Handles the reply to an Airtel AEPS transaction request. It closes the progress dialog, then
 * reads Status and Message from the first object of the JSON array. On "Success", matched ignoring
 * case, it starts a BalanceReceiptPrinter4 thread with the details captured at construction;
 * otherwise it shows Message in an error alert.
 */
package app.aeps.handlers;

import android.app.ProgressDialog;

import com.renrilio.renrilio.activity.AEPS_Airtel_Activity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.android.volley.Response;

/**
 * Handles Airtel AEPS transaction response.
 */
public class AirtelAepsResponseHandler implements Response.Listener {

    public final AEPS_Airtel_Activity activity;
    public final ProgressDialog progressDialog;
    /**
     * Amount, bank, Aadhaar number, customer name and request id are held only to be passed to the
     * receipt printer on success.
     */
    public final String amount;
    public final String bankName;
    public final String aadharNumber;
    public final String customerName;
    public final String requestId;

    public AirtelAepsResponseHandler(AEPS_Airtel_Activity activity, ProgressDialog progressDialog,
                                      String amount, String bankName, String aadharNumber,
                                      String customerName, String requestId) {
        this.activity = activity;
        this.progressDialog = progressDialog;
        this.amount = amount;
        this.bankName = bankName;
        this.aadharNumber = aadharNumber;
        this.customerName = customerName;
        this.requestId = requestId;
    }

    @Override
    public void onResponse(Object response) {
        JSONArray jsonArray = (JSONArray) response;
        // Dismissed before parsing, so the dialog closes even when the array is empty or a key is
        // missing.
        progressDialog.dismiss();
        try {
            if (jsonArray.length() > 0) {
                JSONObject jsonObject = jsonArray.getJSONObject(0);
                String status = jsonObject.getString("Status");
                // Message is read before Status is tested, so a reply without Message throws
                // JSONException and neither prints nor alerts, even when Status is "Success".
                String message = jsonObject.getString("Message");
                if (status.equalsIgnoreCase("Success")) {
                    // The constructor arguments are positional: amount, bank name, request id,
                    // Aadhaar number, customer name.
                    new BalanceReceiptPrinter4(activity, amount, bankName, requestId, aadharNumber, customerName).start();
                } else {
                    app.util.AppUtils.showErrorAlert(activity, message);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
