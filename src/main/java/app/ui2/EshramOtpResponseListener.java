package app.ui2;

import android.app.Activity;
import android.app.ProgressDialog;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;
import app.util.AppUtils;

public class EshramOtpResponseListener implements Response.Listener {

    public final EshramFragment owner;
    public final ProgressDialog loading;

    public EshramOtpResponseListener(EshramFragment owner, ProgressDialog loading) {
        this.owner = owner;
        this.loading = loading;
    }


    @Override
    public void onResponse(Object response) {

        JSONObject resultReceived = (JSONObject) response;

        // The loader is dismissed before parsing, on every response.
        loading.dismiss();
        try {
            if (resultReceived.length() > 0) {
                // A missing or empty message shows nothing.
                if (resultReceived.has("message") && !resultReceived.getString("message").equalsIgnoreCase("")) {
                    String strMessage = resultReceived.getString("message");
                    // Only this exact text, ignoring case, counts as success. Any other message is
                    // shown as an error alert.
                    if (strMessage.equalsIgnoreCase("otp Send Sucessfully")) {
                        // The OTP dialog is opened before the mobile number dialog is dismissed.
                        owner.showOtpMobileDialog();
                        owner.mobileDialog.dismiss();
                    } else {
                        AppUtils.showErrorAlert((Activity) owner.context, strMessage);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
