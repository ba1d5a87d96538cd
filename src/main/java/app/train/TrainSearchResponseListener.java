/*
 * Handles the first route-search reply: after dismissing the progress dialog it reads the "d"
 * string, a pipe-separated code and message. A code of "1" makes the fragment send its second
 * request through searchTrainsByRoute; any other code shows the message part as an error alert,
 * and an empty JSON object does nothing.
 */
package app.train;

import android.app.Activity;
import android.app.ProgressDialog;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class TrainSearchResponseListener implements Response.Listener<JSONObject> {
    public final TrainBookingFragment fragment;
    public final ProgressDialog progressDialog;

    public TrainSearchResponseListener(TrainBookingFragment fragment, ProgressDialog progressDialog) {
        this.fragment = fragment;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResponse(JSONObject data) {
        progressDialog.dismiss();

        try {
            if (data.length() > 0) {
                String responseData = data.getString("d");
                // The pipe is escaped because split takes a regex, e.g. "1|Done" gives ["1",
                // "Done"].
                String[] messageParts = responseData.split("\\|");

                if (messageParts[0].equalsIgnoreCase("1")) {
                    String successMessage = messageParts[1];
                    fragment.searchTrainsByRoute();
                } else {
                    String errorMessage = messageParts[1];
                    app.util.AppUtils.showErrorAlert((Activity) fragment.context, errorMessage);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
