/*
 * Volley listener that dismisses the fragment's progress dialog, then reads Status and Message
 * from the first object of a JSON array reply. It stores both values on the fragment and shows a
 * success or an error alert.
 */
package app.ui2;

import android.app.Activity;
import android.app.Dialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppUtils;

import com.android.volley.Response;

public class ResponseStatusListener implements Response.Listener {

    public final UtiPanCardFragment owner;
    public final Dialog dialog;

    public ResponseStatusListener(UtiPanCardFragment owner, final Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(Object response) {
        String sb = (String) response;
        owner.progressDialog.dismiss();
        try {
            // An empty body stops here, with the progress dialog dismissed and no alert shown.
            if (sb.length() > 0) {
                JSONArray array = new JSONArray(sb);
                JSONObject object = array.getJSONObject(0);
                owner.responseStatus = object.getString("Status");
                owner.responseMessage = object.getString("Message");
                // Status is compared ignoring case, so "true" also counts. Only success closes the
                // dialog; after an error it stays open.
                if (owner.responseStatus.equalsIgnoreCase("True")) {
                    AppUtils.showSuccessAlert((Activity) owner.context, owner.responseMessage);
                    dialog.dismiss();
                } else {
                    AppUtils.showErrorAlert((Activity) owner.context, owner.responseMessage);
                }
            }
        } catch (JSONException e) {
            // Malformed JSON, an empty array or a missing key all end here and show a generic
            // error message.
            e.printStackTrace();
            owner.responseStatus = "False";
            owner.responseMessage = "Something went wrong. Please try again.";
            AppUtils.showErrorAlert((Activity) owner.context, owner.responseMessage);
        }
    }

}
