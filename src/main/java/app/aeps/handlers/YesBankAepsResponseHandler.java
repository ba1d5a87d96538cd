/*
 * Handles the reply to an AEPS transaction request from AEPS_YesBank_Activity. It closes the
 * progress dialog, then takes Status and Message from the first element of the JSON array. A
 * success status starts a CashDepositReceiptPrinter thread carrying the details saved at
 * construction; any other status shows Message in an error alert.
 */
package app.aeps.handlers;

import android.app.ProgressDialog;

import com.renrilio.renrilio.activity.AEPS_YesBank_Activity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppUtils;
import com.android.volley.Response;

public class YesBankAepsResponseHandler implements Response.Listener {

    /**
     * These details are set when the request is made and are only forwarded to the receipt
     * printer.
     */
    public final String transactionAmount, bankName, aadharNumber, rrnNumber, merchantTxnId, requestId, customerMobile, dateTime;
    public final ProgressDialog progressDialog;
    public final AEPS_YesBank_Activity activity;

    public YesBankAepsResponseHandler(AEPS_YesBank_Activity activity, ProgressDialog progressDialog, String transactionAmount, String customerMobile, String bankName, String aadharNumber, String rrnNumber, String merchantTxnId, String requestId, String dateTime) {
        this.activity = activity;
        this.progressDialog = progressDialog;
        this.transactionAmount = transactionAmount;
        this.bankName = bankName;
        this.customerMobile = customerMobile;
        this.aadharNumber = aadharNumber;
        this.rrnNumber = rrnNumber;
        this.merchantTxnId = merchantTxnId;
        this.requestId = requestId;
        this.dateTime = dateTime;
    }

    @Override
    public void onResponse(Object response) {
        JSONArray array = (JSONArray) response;
        // Closing the dialog first means it disappears even when parsing fails or the array is
        // empty.
        progressDialog.dismiss();
        try {
            // With no elements, the method ends silently.
            if (array.length() > 0) {
                JSONObject object = array.getJSONObject(0);
                String status = object.getString("Status");
                // Message is read before Status is checked, so a missing Message aborts a
                // successful reply, and the catch only logs it.
                String message = object.getString("Message");

                // Compared ignoring case; any other value, including an empty string, shows the
                // error alert.
                if (status.equalsIgnoreCase("Success")) {
                    new CashDepositReceiptPrinter(activity, transactionAmount, bankName, customerMobile, dateTime, aadharNumber, rrnNumber, merchantTxnId, requestId).start();
                } else {
                    AppUtils.showErrorAlert(activity, message);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
