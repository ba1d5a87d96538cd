/*
 * Handles a challan status reply given as a JSON array. It closes the progress dialog, reads
 * Status and Message from the first element, and on a case-insensitive "Success" starts a
 * ChallanReceiptPrinter thread for the owning adapter; any other status shows Message as an error
 * alert.
 */
package app.ui;

import android.app.Activity;
import android.app.ProgressDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;
import app.util.AppUtils;

public class StatusResponseHandler implements Response.Listener {

    public final ChallanAdapter owner;
    public final ProgressDialog dialog;

    public StatusResponseHandler(ChallanAdapter owner, ProgressDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(Object response) {
        JSONArray result = (JSONArray) response;
        dialog.dismiss();
        try {
            // An empty array closes the dialog and does nothing else.
            if (result.length() > 0) {
                JSONObject obj = result.getJSONObject(0);
                String statusResult = obj.getString("Status");
                String message = obj.getString("Message");
                if (statusResult.equalsIgnoreCase("Success")) {
                    new ChallanReceiptPrinter(owner).start();
                } else {
                    AppUtils.showErrorAlert((Activity) owner.context, message);
                }
            }
        } catch (JSONException exp) {
            exp.printStackTrace();
        }
    }
}
