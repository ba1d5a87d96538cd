/*
 * Volley success handler for an EshramFragment request, which first dismisses the progress dialog
 * it was given and then reads the JSON reply. A code of "1" stores any non-empty jwtToken on the
 * owner, calls showAadharDialog and dismisses otpMobileDialog. Any other non-empty code shows the
 * non-empty message as an error alert.
 */
package app.ui2;

import android.app.Activity;
import android.app.ProgressDialog;

import app.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;
import com.android.volley.Response;

public class  JwtResponseListener implements Response.Listener {
    public final EshramFragment owner;
    public final ProgressDialog progressDialog;

    public JwtResponseListener(EshramFragment owner, ProgressDialog progressDialog) {
        this.owner = owner;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResponse(Object response) {

        JSONObject responseJson = (JSONObject) response;
        // Dismissed before parsing, so the spinner closes even if parsing throws.
        progressDialog.dismiss();
        try {
            // An empty object, or a missing or empty code, does nothing further.
            if(responseJson.length()>0)
            if (responseJson.has("code") && !responseJson.getString("code").equalsIgnoreCase("")) {
                String code = responseJson.getString("code");
                if (code.equalsIgnoreCase("1")) {
                    if (responseJson.has("jwtToken") && !responseJson.getString("jwtToken").equalsIgnoreCase("")) {
                        // Without a token, owner.jwt keeps its earlier value.
                        owner.jwt = responseJson.getString("jwtToken");
                    }
                    owner.showAadharDialog();
                    owner.otpMobileDialog.dismiss();
                } else {
                    //show error
                    if (responseJson.has("message") && !responseJson.getString("message").equalsIgnoreCase("")) {
                        String message = responseJson.getString("message");
                        // owner.context must be an Activity, or this cast throws
                        // ClassCastException.
                        AppUtils.showErrorAlert((Activity) owner.context, message);
                    }


                }

            }
        } catch (JSONException e) {
            // JSON errors are only logged, and no dialog is shown.
            e.printStackTrace();
        }
    }
}
