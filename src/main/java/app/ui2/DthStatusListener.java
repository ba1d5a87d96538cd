/*
 * Handles the server reply to a submission made from BbpsHistoryFragment. The body is a JSON array
 * whose first object holds Status and Message; "True" shows a success alert, reloads the history,
 * clears the fragment's pending data and photo and closes its secondary sheet, while any other
 * status shows Message as an error alert and leaves the sheet open.
 */
package app.ui2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import com.renrilio.renrilio.R;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppUtils;

public class DthStatusListener implements Response.Listener {
    public final Context context;
    public final BbpsHistoryFragment fragment;
    public final ProgressDialog progressDialog;

    public DthStatusListener(BbpsHistoryFragment fragment, ProgressDialog progressDialog, Context context) {
        this.fragment = fragment;
        this.progressDialog = progressDialog;
        this.context = context;
    }

    @Override
    public void onResponse(Object response) {

        String server_response = (String) response;
        // The dialog closes before parsing, so an empty body ends with nothing more shown.
        progressDialog.dismiss();
        try {
            if (server_response.length() > 0) {
                JSONArray members = new JSONArray(server_response);
                JSONObject item = members.getJSONObject(0);
                String apiStatus = item.getString("Status");
                String apiMessage = item.getString("Message");

                if (apiStatus.equalsIgnoreCase("True")) {
                    // With no network the success alert and reload are skipped and only the
                    // offline toast shows, yet the sheet below is still dismissed.
                    if (AppUtils.isNetworkAvailable((Activity) context)) {
                        AppUtils.showSuccessAlert((Activity) context, apiMessage);

                        // The history reload starts before pendingData and encodedPhoto are
                        // cleared, so the cleared values do not affect it.
                        fragment.loadHistory();
                        fragment.pendingData = "";
                        fragment.encodedPhoto = "";

                    } else
                        Toast.makeText(context.getApplicationContext(), fragment.getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                    fragment.secondarySheetDialog.dismiss();
                } else
                    AppUtils.showErrorAlert((Activity) context, apiMessage);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // An unreadable body or a first object without Status or Message lands here with a
            // fixed message instead of the server's text.
            AppUtils.showErrorAlert((Activity) context, "Could not read the server response. Please check the history before trying again.");
        }
    }

}
