/*
 * Handles the reply to an AEPS_SBM_Activity request. The first object's Error_Code decides the
 * outcome. Code "200" shows Status as a success alert, dismisses successDialog and clears
 * transactionId and aepsRequestId. Any other code shows Status as an error alert. An empty array
 * or a JSON error dismisses the progress dialog and shows the generic error toast.
 */
package app.aeps.handlers;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.AEPS_SBM_Activity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppUtils;
import com.android.volley.Response;

public class SbmResponseHandler implements Response.Listener {

    public final AEPS_SBM_Activity activity;
    public final ProgressDialog dialog;

    public SbmResponseHandler(AEPS_SBM_Activity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(Object response) {

        // A reply that is not a JSONArray throws ClassCastException here, outside the try block.
        JSONArray array = (JSONArray) response;

        try {
            if (array.length() > 0) {
                dialog.dismiss();
                JSONObject jsonObject = array.getJSONObject(0);
                String errorCode = jsonObject.getString("Error_Code");

                // Error_Code is compared as a string. getString turns a numeric 200 into "200", so
                // a numeric code matches too.
                if(errorCode.equalsIgnoreCase("200")) {
                    String status = jsonObject.getString("Status");
                    AppUtils.showSuccessAlert(activity, status);
                    activity.successDialog.dismiss();
                    // Clearing both ids means the next request does not reuse this transaction's
                    // identifiers.
                    activity.transactionId = "";
                    activity.aepsRequestId = "";
                } else {
                    dialog.dismiss();
                    String status = jsonObject.getString("Status");
                    AppUtils.showErrorAlert(activity, status);
                }
            } else {
                dialog.dismiss();
                Toast.makeText(activity.getApplicationContext(), R.string.error, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException je) {
            // A missing Error_Code or Status key ends up here and shows the same toast as an empty
            // reply.
            je.printStackTrace();
            dialog.dismiss();
            Toast.makeText(activity.getApplicationContext(), R.string.error, Toast.LENGTH_SHORT).show();
        }
    }
}
