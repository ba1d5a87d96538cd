/*
 * Handles a string reply from a Volley request. It closes the progress dialog and reads the first
 * object of a JSON array. By its Error_Code it either shows a success alert and clears the owner's
 * form, or shows an error alert with Message.
 */
package app.ui2;

import android.app.Activity;
import android.app.ProgressDialog;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppUtils;

public class ErrorCodeResponseListener implements Response.Listener<String> {
    public final AtmMachineInstallationFragment owner;
    public final ProgressDialog dialog;

    public ErrorCodeResponseListener(AtmMachineInstallationFragment fragment, ProgressDialog dialog) {
        this.owner = fragment;
        this.dialog = dialog;

    }

    @Override
    public void onResponse(String response) {
        String jsonObj = response;
        dialog.dismiss();
        try {
            // An empty body shows nothing. A non-array body, an empty array or a missing key
            // throws JSONException, which is only logged.
            if (jsonObj.length() > 0) {
                JSONArray jsonArray = new JSONArray(jsonObj);
                JSONObject jsonObject = jsonArray.getJSONObject(0);

                String errorCode = jsonObject.getString("Error_Code");
                String message = jsonObject.getString("Message");

                // Only "200", compared ignoring case, counts as success; any other code keeps the
                // form filled.
                if (errorCode.equalsIgnoreCase("200")) {
                    AppUtils.showSuccessAlert((Activity) owner.context, message);
                    owner.clearForm();
                } else {
                    AppUtils.showErrorAlert((Activity) owner.context, message);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
