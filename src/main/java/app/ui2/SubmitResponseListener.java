/*
 * Handles a string reply for AadharPayHistoryFragment: a JSON array whose first object holds
 * Status and Message. The progress dialog is closed before parsing. On a True status the
 * fragment's bottom sheet is dismissed, and when online a success alert shows, the history is
 * fetched again and the fragment's status and image fields are reset. Any other status shows
 * Message as an error alert. An empty body is ignored and parse errors are only logged.
 */
package app.ui2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import com.renrilio.renrilio.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppUtils;
import com.android.volley.Response;

public class SubmitResponseListener implements Response.Listener {
    public final AadharPayHistoryFragment fragment;
    public final ProgressDialog progressDialog;
    public final Context context;

    public SubmitResponseListener(AadharPayHistoryFragment aadharHistoryFragment, ProgressDialog progressDialog, Context context) {
        this.fragment = aadharHistoryFragment;
        this.progressDialog = progressDialog;
        this.context = context;
    }

    @Override
    public void onResponse(Object response) {
        String body = (String) response;
        progressDialog.dismiss();
        try {
            if (body.length() > 0) {
                JSONObject reply = new JSONArray(body).getJSONObject(0);
                String status = reply.getString("Status");
                String message = reply.getString("Message");

                if (status.equalsIgnoreCase("True")) {
                    // When offline, the alert, history reload and field resets are all skipped,
                    // and only the offline toast is shown.
                    if (AppUtils.isNetworkAvailable((Activity) this.context)) {
                        AppUtils.showSuccessAlert((Activity) this.context, message);
                        // fetchHistory is called before lastStatus and encodedImage are cleared on
                        // the next lines.
                        this.fragment.fetchHistory();
                        this.fragment.lastStatus = "";
                        this.fragment.encodedImage = "";
                    } else {
                        Toast.makeText(this.context.getApplicationContext(),
                                this.fragment.getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                    }
                    // Dismissed on every True status, online or not. On any other status the sheet
                    // stays open.
                    this.fragment.fingerbottomSheetDialog.dismiss();
                } else {
                    AppUtils.showErrorAlert((Activity) this.context, message);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
