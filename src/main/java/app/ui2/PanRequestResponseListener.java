/*
 * Volley success callback for a PAN request that stops the owner's progress dialog and parses the
 * reply as a JSON array. It stores the first object's Status and Message on the owner, then shows
 * a success or an error alert.
 */
package app.ui2;

import android.app.Activity;
import android.app.Dialog;

import app.util.AppUtils;
import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PanRequestResponseListener implements Response.Listener {
    public final UtiPanCardFragment owner;
    public final Dialog dialog;

    public PanRequestResponseListener(UtiPanCardFragment owner, Dialog dialog) { this.owner = owner; this.dialog = dialog; }

    @Override
    public void onResponse(Object o) {
        // The response is cast to String, so the request must deliver text.
        String response = (String) o;
        owner.progressDialog.dismiss();
        try {
            // An empty body skips parsing and alerts, leaving only the progress dialog dismissed.
            if (response.length() > 0) {
                JSONArray jsonArray = new JSONArray(response);
                JSONObject jsonObject = jsonArray.getJSONObject(0);
                owner.responseStatus = jsonObject.getString("Status");
                owner.responseMessage = jsonObject.getString("Message");

                // Status is compared case-insensitively with True; only on success is the
                // passed-in dialog closed as well.
                if (owner.responseStatus.equalsIgnoreCase("True")) {
                    AppUtils.showSuccessAlert((Activity) owner.context, owner.responseMessage);
                    dialog.dismiss();
                } else {
                    AppUtils.showErrorAlert((Activity) owner.context, owner.responseMessage);
                }
            }
        } catch (JSONException e) {
            // Malformed JSON, an empty array or a missing Status or Message key ends here with a
            // generic error alert.
            e.printStackTrace();
            AppUtils.showErrorAlert((Activity) owner.context);
        }
    }
}
