/*
 * Handles the server reply to an AadhaarUploadFragment upload. The progress dialog is dismissed
 * first, whatever the outcome, and the JSON reply then decides between a success alert and an
 * error alert. On success while online, the owner's history is reloaded and its imageName and
 * encodedImage fields are emptied. The printer sheet closes whenever Status is True.
 */
package app.ui2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import com.android.volley.Response;
import com.renrilio.renrilio.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppUtils;

public class JsonResponseListener implements Response.Listener {
    private final AadhaarUploadFragment owner;
    private final ProgressDialog dialog;
    private final Context context;

    public JsonResponseListener(AadhaarUploadFragment owner,
                                ProgressDialog progressDialog,
                                Context context) {
        this.owner = owner;
        this.dialog = progressDialog;
        this.context = context;
    }

    @Override
    public void onResponse(Object response) {
        // The cast requires the reply body to be a String, as a StringRequest delivers it.
        String s = (String) response;
        dialog.dismiss();
        try {
            // An empty body does nothing more. Otherwise a JSON array is expected whose first
            // object has Status and Message. Missing keys or bad JSON show an error alert.
            if (s.length() > 0) {
                JSONArray jsonArray = new JSONArray(s);
                // An empty array "[]" makes getJSONObject(0) throw JSONException, which lands in
                // the catch and is shown as an error alert.
                JSONObject jsonObject = jsonArray.getJSONObject(0);

                String status = jsonObject.getString("Status");
                String msg = jsonObject.getString("Message");

                if (status.equalsIgnoreCase("True")) {
                    if (AppUtils.isNetworkAvailable((Activity) context)) {
                        AppUtils.showSuccessAlert((Activity) context, msg);
                        owner.loadHistory();
                        owner.imageName = "";
                        owner.encodedImage = "";
                    } else {
                        Toast.makeText(context.getApplicationContext(), owner.getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                    }
                    // This runs for any True status, online or not, so the sheet closes even when
                    // the history reload is skipped.
                    owner.printerSheetDialog.dismiss();
                } else {
                    AppUtils.showErrorAlert((Activity) context, msg);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            AppUtils.showErrorAlert((Activity) context, e.getMessage());
        }

    }
}
