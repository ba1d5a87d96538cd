/*
 * Volley success callback for a status request: it closes the progress dialog, then reads Status
 * and Message from the first element of the JSON array reply. A "Success" status, compared
 * ignoring case, starts an EmiReceiptPrinter for the owner. Any other status shows the Message as
 * an error alert.
 */
package app.ui;

import android.app.Activity;
import android.app.ProgressDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppUtils;
import com.android.volley.Response;

public class StatusResponseListener3 implements Response.Listener {
    public final HistoryAdapter4 owner;
    public final ProgressDialog progressDialog;

    public StatusResponseListener3(HistoryAdapter4 pageController, ProgressDialog progressDialog) {
        this.owner = pageController;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResponse(Object response) {
        // The cast requires the request to deliver a JSONArray, and an empty array does nothing
        // beyond closing the dialog.
        JSONArray data = (JSONArray) response;
        // Dismissed before parsing, so the dialog closes on every outcome, including malformed
        // JSON.
        this.progressDialog.dismiss();
        try {
            if (data.length() > 0) {
                JSONObject object = data.getJSONObject(0);
                String status = object.getString("Status");
                String message = object.getString("Message");
                if (status.equalsIgnoreCase("Success")) {
                    new EmiReceiptPrinter(this.owner).start();
                    return;
                }
                AppUtils.showErrorAlert((Activity) this.owner.context, message);
            }
        } catch (JSONException e) {
            // A missing key ends here with only a logged stack trace and no alert to the user.
            e.printStackTrace();
        }
    }
}
