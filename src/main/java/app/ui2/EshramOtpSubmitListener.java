package app.ui2;

import android.app.Activity;
import android.app.ProgressDialog;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppUtils;
import com.android.volley.Response;

public class EshramOtpSubmitListener implements Response.Listener<JSONObject> {
    public final EshramFragment owner;
    public final ProgressDialog progressDialog;

    public EshramOtpSubmitListener(EshramFragment owner, ProgressDialog progressDialog) {
        this.owner = owner;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResponse(JSONObject response) {
        System.out.println("sdfkjshdkfhkjshdf-" + response);
        // The dialog is closed before parsing, so it is gone even when a missing key throws
        // JSONException below.
        progressDialog.dismiss();
        try {
            // An empty object is ignored.
            if (response.length() > 0) //check response
            {
                // Code "1" closes the OTP dialog. Any other non-empty code shows the message when
                // one is present. A missing or empty code changes nothing and leaves the OTP
                // dialog open.
                if (response.has("code") && !response.getString("code").equalsIgnoreCase("")) {
                    if (response.getString("code").equalsIgnoreCase("1")) {
                        owner.otpAadharDialog.dismiss();
                    } else if (response.has("message") && !response.getString("message").equalsIgnoreCase("")) {
                        String message = response.getString("message");
                        AppUtils.showErrorAlert((Activity) owner.context, message);
                    }
                }
            }
        } catch (JSONException e) { //if required key not found
            e.printStackTrace();
        }
    }
}
