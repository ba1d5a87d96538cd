/*
 * Handles the status reply for a transaction whose amount, balance, bank, Aadhar number and RRN
 * were captured at construction. It closes the progress dialog, then reads Status and Message from
 * the first array element. "Success", matched ignoring case, starts a BalanceReceiptPrinter
 * thread; any other status shows Message in an error alert.
 */
package app.aeps.handlers;

import android.app.ProgressDialog;

import com.renrilio.renrilio.activity.AEPS_YesBank_Activity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppUtils;
import com.android.volley.Response;

public class YesBankStatusListener implements Response.Listener {
    public final AEPS_YesBank_Activity activity;
    public final ProgressDialog dialog;
    public final String amount;
    public final String balance;
    public final String bankName;
    public final String aadharNumber;
    public final String rrnNumber;

    public YesBankStatusListener(AEPS_YesBank_Activity activity, ProgressDialog dialog, String amount, String balance, String bankName, String aadharNumber, String rrnNumber) {
        this.activity = activity;
        this.dialog = dialog;
        this.amount = amount;
        this.balance = balance;
        this.bankName = bankName;
        this.aadharNumber = aadharNumber;
        this.rrnNumber = rrnNumber;
    }

    @Override
    public void onResponse(Object response) {
        JSONArray jsonArray = (JSONArray) response;
        // Dismissed before parsing, so the dialog closes even for an empty array or malformed
        // JSON.
        dialog.dismiss();
        try {
            if (jsonArray.length() > 0) {
                JSONObject jsonObject = jsonArray.getJSONObject(0);
                String status = jsonObject.getString("Status");
                // Message is read before the status test, so a reply without it throws and prints
                // no receipt even on success.
                String message = jsonObject.getString("Message");

                if (status.equalsIgnoreCase("Success")) {
                    // rrnNumber is passed before bankName here, unlike this listener's own
                    // constructor order.
                    new BalanceReceiptPrinter(activity, amount, balance, rrnNumber, bankName, aadharNumber).start();
                } else {
                    AppUtils.showErrorAlert(activity, message);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
