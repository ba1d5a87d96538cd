/*
 * Volley success handler for an EducationFeesAdapter request: it dismisses the progress dialog,
 * then reads Status and Message from the first object of the JSON array reply. A "Success" status
 * (in any case) starts a ReceiptPrintThread4 for the owner. Any other status shows Message in an
 * error alert over owner.context cast to Activity. An empty array leads to nothing further.
 */
package app.ui;

import android.app.Activity;
import android.app.ProgressDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppUtils;
import com.android.volley.Response;

public class StatusResponseHandler2 implements Response.Listener {

    public final ProgressDialog progressDialog;
    public final EducationFeesAdapter owner;

    public StatusResponseHandler2(EducationFeesAdapter owner, ProgressDialog progressDialog) {

        this.owner = owner;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResponse(Object response) {
        JSONArray resp = (JSONArray) response;
        progressDialog.dismiss();

        JSONObject res;

        try {
            if (resp.length() > 0) {
                res = resp.getJSONObject(0);
                String status = res.getString("Status");
                // Message is read before the status test, so a reply without Message throws even
                // on success, and no print thread starts.
                final String message = res.getString("Message");
                if (status.equalsIgnoreCase("Success")) {
                    ReceiptPrintThread4 thread = new ReceiptPrintThread4(owner);
                    thread.start();
                } else {
                    AppUtils.showErrorAlert((Activity) owner.context, message);
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
