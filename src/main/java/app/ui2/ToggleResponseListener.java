/*
 * Reads the first element of a JSON array reply and, when its Status is "True", swaps the
 * fragment's password section for the OTP section; otherwise it shows the server's Message as an
 * error alert.
 */
package app.ui2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppUtils;
import com.android.volley.Response;

public class ToggleResponseListener implements Response.Listener {

    public final ChangeMobileNumberFragment owner;
    public final ProgressDialog progressDialog;

    public ToggleResponseListener(ChangeMobileNumberFragment changeMobileNumberFragment, ProgressDialog progressDialog) {
        this.owner = changeMobileNumberFragment;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResponse(Object response) {
        JSONArray jsonArray = (JSONArray) response;
        progressDialog.dismiss();
        // successful response in JSONArray, parse it
        try {
            // An empty array does nothing beyond closing the loader; only index 0 is read, so any
            // further elements are ignored.
            if (jsonArray.length() > 0) {
                JSONObject jsonObject = jsonArray.getJSONObject(0);

                String isSuccess = jsonObject.getString("Status");

                if (isSuccess.equalsIgnoreCase("True")) {
                    owner.passwordLayout.setVisibility(View.GONE);
                    owner.otpLayout.setVisibility(View.VISIBLE);
                } else {
                    // Message is read only on failure, so a success reply needs no Message key.
                    String status = jsonObject.getString("Message");
                    AppUtils.showErrorAlert((Activity) owner.context, status);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
