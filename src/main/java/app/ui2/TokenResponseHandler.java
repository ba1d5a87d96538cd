/*
 * Volley success callback that takes the auth token from a JSON reply for the PIN host screen.
 * When a token is present it is stored in the static AppUtils.authToken and the fragment moves on
 * to fetching beneficiaries, leaving its progress dialog open. An error field instead closes the
 * dialog and shows that message in an alert.
 */
package app.ui2;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;
import app.util.AppUtils;

public class TokenResponseHandler implements Response.Listener {
    public final PinHostFragment fragment;
    public TokenResponseHandler(PinHostFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object response) {
        JSONObject responseObj = (JSONObject) response;
        try {
            // An empty object, or one with neither token nor error, does nothing and leaves the
            // progress dialog showing.
            if (responseObj.length() > 0) {
                if (responseObj.has("token")) {
                    AppUtils.authToken = responseObj.getString("token");
                    responseObj.getString("isNewAccount");
                    // fetchBeneficiaries runs after the token is saved, so it has the new token
                    // available.
                    fragment.fetchBeneficiaries();
                } else if (responseObj.has("error")) {
                    fragment.progressDialog.dismiss();
                    AppUtils.showErrorAlert((Activity) fragment.context, responseObj.getString("error"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            fragment.progressDialog.dismiss();
        }
    }
}
