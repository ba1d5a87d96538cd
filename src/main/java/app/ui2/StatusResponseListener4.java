/*
 * Handles a string reply holding a JSON array whose first object carries Status and Message,
 * closing the progress dialog before parsing. A Status of True in any case shows Message as a
 * success alert and schedules LogoutRunnable for two seconds later. Any other Status shows Message
 * as an error alert. An empty reply does nothing, and parse failures are only logged.
 */
package app.ui2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppUtils;
import com.android.volley.Response;

public class StatusResponseListener4 implements Response.Listener {
    public final DistributorProfileFragment fragment;
    public final ProgressDialog progressDialog;

    public StatusResponseListener4(DistributorProfileFragment submitFragment, ProgressDialog progressDialog) {
        this.fragment = submitFragment;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResponse(Object obj) {
        String jsonString = (String) obj;
        progressDialog.dismiss();
        try {
            if (jsonString.length() > 0) {
                // Only the first element is read. An empty array throws JSONException, which is
                // only logged.
                JSONObject jsonObject = new JSONArray(jsonString).getJSONObject(0);
                String status = jsonObject.getString("Status");
                String message = jsonObject.getString("Message");

                if (status.equalsIgnoreCase("True")) {
                    AppUtils.showSuccessAlert((Activity) fragment.context, message);
                    // A Handler created without a looper uses the current thread's. Volley
                    // delivers responses on the main thread, so the runnable runs there after 2000
                    // ms.
                    new Handler().postDelayed(new LogoutRunnable(StatusResponseListener4.this), 2000L);
                } else {
                    AppUtils.showErrorAlert((Activity) fragment.context, message);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
