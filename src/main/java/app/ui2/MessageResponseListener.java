/*
 * Handles the string reply given to ChangeTpinFragment. It dismisses the progress dialog, reads
 * Status and Message from the first object of a JSON array, and shows a success or error alert on
 * the fragment's context, which must be an Activity for the casts to succeed.
 */
package app.ui2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppUtils;

public class MessageResponseListener implements Response.Listener {

    public final ChangeTpinFragment fragment;
    public final ProgressDialog dialog;

    public MessageResponseListener(ChangeTpinFragment fragment, ProgressDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(Object response) {
        String result = (String) response;
        this.dialog.dismiss();

        try {
            // An empty body skips everything after the dismissal, so no alert appears at all.
            if (result.length() > 0) {
                JSONArray jsonArray = new JSONArray(result);
                JSONObject jobj = jsonArray.getJSONObject(0);

                String status = jobj.getString("Status");
                String message = jobj.getString("Message");

                // Compared ignoring case, so "true" and "TRUE" also count as success.
                if (status.equalsIgnoreCase("True")) {
                    AppUtils.showSuccessAlert((Activity) this.fragment.context, message);
                    // After success, a SessionClearer built with this listener runs 2000 ms later
                    // on the current thread's looper, leaving the alert visible meanwhile.
                    new Handler().postDelayed(new SessionClearer(this), 2 * 1000);

                } else {
                    AppUtils.showErrorAlert((Activity) this.fragment.context, message);
                }
            }
        } catch (JSONException e) {
            // A body that is not an array, or lacks either key, ends here with the generic error
            // alert.
            e.printStackTrace();
            AppUtils.showErrorAlert((Activity) this.fragment.context);
        }
    }
}
