/*
 * Handles the string reply to an action request made from a SettingsFragment. It closes the
 * progress dialog first, then reads Status and Message from the first object of a JSON array. On
 * success it shows the message, reloads the parent's history and clears its pending text and
 * photo.
 */
package app.ui2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import com.renrilio.renrilio.R;

import app.util.AppUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.android.volley.Response;

public class ActionResponseListener implements Response.Listener {
    public final SettingsFragment parent;
    public final ProgressDialog progressDialog;
    public final Context context;

    public ActionResponseListener(SettingsFragment disputeSheet, ProgressDialog progressDialog, Context context) {
        this.parent = disputeSheet;
        this.progressDialog = progressDialog;
        this.context = context;
    }

    @Override
    public void onResponse(Object response) {
        String body = (String) response;
        progressDialog.dismiss();
        try {
            // An empty body ends here with only the progress dialog dismissed; a missing Status or
            // Message key throws JSONException, which is printed and ignored.
            if (body.length() > 0) {
                JSONObject reply = new JSONArray(body).getJSONObject(0);
                String status = reply.getString("Status");
                String message = reply.getString("Message");
                if (status.equalsIgnoreCase("True")) {
                    if (AppUtils.isNetworkAvailable((Activity) context)) {
                        AppUtils.showSuccessAlert((Activity) context, message);
                        parent.loadHistory();
                        parent.unusedText = "";
                        parent.encodedPhoto = "";
                    } else {
                        Toast.makeText(context.getApplicationContext(), parent.getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                    }
                    // The picker dialog closes after any True status, online or not; a non-True
                    // status leaves it open and shows Message as an error alert.
                    parent.pickerDialog.dismiss();
                    return;
                }
                AppUtils.showErrorAlert((Activity) context, message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
