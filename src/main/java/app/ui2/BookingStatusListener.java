/*
 * Handles the string reply of a Volley request for a DatePickerHost. It closes the progress
 * dialog, reads Status and Message from the first object of a JSON array, and reports the outcome.
 * On a "True" status with the network up it shows Message as a success, reloads the history and
 * clears the host's extraText and encodedPhoto. The filter sheet closes on any "True" status, even
 * offline. Any other status shows Message as an error and leaves the sheet open.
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

public class BookingStatusListener implements Response.Listener {

    public final DatePickerHost owner;
    public final ProgressDialog progressDialog;
    public final Context context;

    public BookingStatusListener(final DatePickerHost owner, final ProgressDialog progressDialog, final Context context) {
        this.owner = owner;
        this.progressDialog = progressDialog;
        this.context = context;
    }

    @Override
    public void onResponse(final Object response) {
        String body = (String) response;
        this.progressDialog.dismiss();
        try {
            if (body.length() > 0) {
                JSONArray apis = new JSONArray(body);
                JSONObject api = apis.getJSONObject(0);
                String status = api.getString("Status");
                // Message must be present: if the key is absent, getString throws, no alert is
                // shown and the sheet stays open.
                String result = api.getString("Message");

                if (status.equalsIgnoreCase("True")) {
                    if (AppUtils.isNetworkAvailable((Activity) this.context)) {
                        AppUtils.showSuccessAlert((Activity) this.context, result);
                        this.owner.loadHistory();
                        this.owner.extraText = "";
                        this.owner.encodedPhoto = "";
                    } else {
                        Toast.makeText(this.context.getApplicationContext(), this.owner.getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                    }
                    this.owner.filterSheetDialog.dismiss();
                } else {
                    AppUtils.showErrorAlert((Activity) this.context, result);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
