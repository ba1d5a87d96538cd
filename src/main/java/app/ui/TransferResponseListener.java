/*
 * Volley success listener for a request made from CashWithdrawalAdapter. It dismisses the progress
 * dialog, then reads Status and Message from the first object of the JSON array response. On
 * "Success", ignoring case, it starts PrintReceiptThread2 with the owner; otherwise it shows
 * Message in an error alert on the owner's activity.
 */
package app.ui;

import android.app.Activity;
import android.app.ProgressDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppUtils;
import com.android.volley.Response;

public class TransferResponseListener implements Response.Listener {

    public final CashWithdrawalAdapter owner;

    public final ProgressDialog dialog;

    public TransferResponseListener(CashWithdrawalAdapter pinHostFragment, ProgressDialog progressDialog) {

        owner = pinHostFragment;

        dialog = progressDialog;
    }

    @Override
    public void onResponse(Object object) {

        // The cast assumes the request yields a JSONArray; any other type throws
        // ClassCastException here, and the dialog stays open.
        JSONArray response = (JSONArray) object;

        dialog.dismiss();
        try {
            // With an empty array the listener only dismisses the dialog, so the user sees neither
            // a receipt nor an error.
            if (response.length() > 0) {
                JSONObject jObject = response.getJSONObject(0);

                String status = jObject.getString("Status");
                String message = jObject.getString("Message");

                // Only the first object is read. If Status or Message is missing, getString throws
                // JSONException, which is caught and only printed.
                if (status.equalsIgnoreCase("Success")) {
                    new PrintReceiptThread2(owner).start();
                } else {
                    AppUtils.showErrorAlert((Activity) owner.activity, message);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
