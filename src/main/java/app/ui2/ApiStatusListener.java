/*
 * Handles the string reply of a Volley request made for ProfileFragment. It closes the progress
 * dialog, reads the first object of a JSON array and writes its Status into the fragment. A "True"
 * status reloads the profile if the network is up and closes the fragment's update dialog even
 * when offline. Any other status stores the server Message in the fragment and shows it as an
 * error alert.
 */
package app.ui2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.widget.Toast;

import com.renrilio.renrilio.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppUtils;
import com.android.volley.Response;

public class ApiStatusListener implements Response.Listener {

    public final ProfileFragment owner;
    public final ProgressDialog progressDialog;

    public ApiStatusListener(final ProfileFragment owner, final ProgressDialog progressDialog) {
        this.owner = owner;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResponse(final Object response) {
        String body = (String) response;
        // The dialog is dismissed before parsing, so it closes even when the body is empty or
        // malformed.
        this.progressDialog.dismiss();
        try {
            // An empty body shows nothing and leaves the update dialog open.
            if (body.length() > 0) {
                JSONArray apis = new JSONArray(body);
                JSONObject api = apis.getJSONObject(0);
                this.owner.status = api.getString("Status");

                if (this.owner.status.equalsIgnoreCase("True")) {
                    if (AppUtils.isNetworkAvailable((Activity) this.owner.context)) {
                        this.owner.loadProfile();
                    } else {
                        Toast.makeText(this.owner.context.getApplicationContext(),
                                this.owner.getString(R.string.offline_text),
                                Toast.LENGTH_SHORT).show();
                    }
                    this.owner.updateDialog.dismiss();
                } else {
                    this.owner.message = api.getString("Message");
                    AppUtils.showErrorAlert((Activity) this.owner.context, this.owner.message);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
