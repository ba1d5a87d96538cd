/*
 * Handles the string reply to a dispute form submission. It dismisses the progress dialog first,
 * then parses the first object of a JSON array. A true Status shows the message, reloads history
 * and clears the pending text and image held by the DisputeHost; any other status shows the
 * message as an error alert.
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

public class FormSubmitResponseListener implements Response.Listener<String> {
    public final ProgressDialog pDialog;
    public final DisputeHost disputeFragment;
    public final Context context;

    public FormSubmitResponseListener(DisputeHost disputeFragment, ProgressDialog pDialog, Context context) {
        this.disputeFragment = disputeFragment;
        this.pDialog = pDialog;
        this.context = context;
    }

    @Override
    public void onResponse(String response) {
        this.pDialog.dismiss();
        try {
            // An empty reply is ignored apart from the dismissed progress dialog, and no alert is
            // shown.
            if (response.length() > 0) {
                JSONObject reply = new JSONArray(response).getJSONObject(0);
                String status = reply.getString("Status");
                String message = reply.getString("Message");
                // Matching ignores case, so "TRUE" and "true" both count as success; anything else
                // falls through to the error alert.
                if (status.equalsIgnoreCase("True")) {
                    // The context is cast to Activity here and below, so it must be an Activity.
                    if (AppUtils.isNetworkAvailable((Activity) this.context)) {
                        AppUtils.showSuccessAlert((Activity) this.context, message);
                        this.disputeFragment.fetchHistory();
                        this.disputeFragment.pendingText = "";
                        this.disputeFragment.encodedImage = "";
                    } else {
                        Toast.makeText(this.context.getApplicationContext(), this.disputeFragment.getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                    }
                    // Closes the second sheet on success even when offline; the return skips the
                    // error alert.
                    this.disputeFragment.secondBottomSheetDialog.dismiss();
                    return;
                }
                AppUtils.showErrorAlert((Activity) this.context, message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
