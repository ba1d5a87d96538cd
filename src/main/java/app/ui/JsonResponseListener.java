/*
 * Volley success callback that parses a JSON array reply, closes the host's progress dialog and
 * shows an alert. Only the first element's Error_Code decides the outcome: "200", compared
 * ignoring case, clears the two slot fields in AppUtils and shows a success alert through
 * showSuccessAlertFinish. Any other code shows the server's Message as an error alert.
 */
package app.ui;

import android.app.Activity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppUtils;
import com.android.volley.Response;

public class JsonResponseListener implements Response.Listener {
    public final ActivityHost host;

    public JsonResponseListener(ActivityHost activity) {
        this.host = activity;
    }

    @Override
    public void onResponse(Object response) {
        // The cast requires the request to deliver its body as a String.
        String data = (String) response;
        try {
            // An empty string dismisses the dialog and shows an error alert.
            if (data.length() > 0) {
                JSONArray jsonArray = new JSONArray(data);
                // An empty array makes this throw JSONException, which is handled below as an
                // invalid response.
                JSONObject object = jsonArray.getJSONObject(0);
                if (this.host.progressDialog.isShowing()) {
                    this.host.progressDialog.dismiss();
                }
                // A missing Error_Code or Message key also throws JSONException and ends in the
                // catch block.
                String errorCode = object.getString("Error_Code");
                String message = object.getString("Message");
                if (errorCode.equalsIgnoreCase("200")) {
                    AppUtils.slotLm = "";
                    AppUtils.slotLl = "";
                    AppUtils.showSuccessAlertFinish((Activity) this.host.context, message);
                    return;
                }
                AppUtils.showErrorAlert((Activity) this.host.context, message);
            } else {
                if (this.host.progressDialog.isShowing()) {
                    this.host.progressDialog.dismiss();
                }
                AppUtils.showErrorAlert((Activity) this.host.context, "Empty response from server.");
            }
        } catch (JSONException e) {
            // Each path checks isShowing before dismissing, so the dialog is closed at most once
            // per response.
            if (this.host.progressDialog.isShowing()) {
                this.host.progressDialog.dismiss();
            }
            e.printStackTrace();
            AppUtils.showErrorAlert((Activity) this.host.context, "Invalid response from server.");
        }
    }
}
