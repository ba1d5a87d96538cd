/*
 * Handles a status reply for AEPS_Airtel_Activity that arrives as a JSON array whose first
 * object's Error_Code decides the outcome. On "200" it shows Status as a success alert, closes the
 * activity's success dialog and clears its stored transaction and request ids. Any other code
 * shows Status as an error. An empty array or a JSONException gives a generic error toast.
 */
package app.aeps.handlers;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.AEPS_Airtel_Activity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppUtils;
import com.android.volley.Response;

public class AirtelStatusResponseHandler implements Response.Listener {

    public final ProgressDialog progressDialog;
    public final AEPS_Airtel_Activity activity;

    public AirtelStatusResponseHandler(AEPS_Airtel_Activity activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResponse(Object response) {
        JSONArray array = (JSONArray) response;
        try {
            if (array.length() > 0) {
                // The dialog is closed separately in each path, including the catch, rather than
                // once before parsing.
                progressDialog.dismiss();
                JSONObject object = array.getJSONObject(0);
                String errorCode = object.getString("Error_Code");
                // Error_Code is compared as text, so the reply must carry the string "200".
                if (errorCode.equalsIgnoreCase("200")) {
                    AppUtils.showSuccessAlert(activity, object.getString("Status"));
                    activity.successDialog.dismiss();
                    // Both ids are reset to empty strings only on success; after an error they
                    // keep their values.
                    activity.transactionId = "";
                    activity.aepsRequestId = "";
                } else {
                    progressDialog.dismiss();
                    AppUtils.showErrorAlert(activity, object.getString("Status"));
                }

            }else {
                progressDialog.dismiss();
                // The toast receives the string resource id directly instead of resolved text.
                Toast.makeText(activity.getApplicationContext(), R.string.error, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            progressDialog.dismiss();
            Toast.makeText(activity.getApplicationContext(), R.string.error, Toast.LENGTH_SHORT).show();
        }
    }
}
