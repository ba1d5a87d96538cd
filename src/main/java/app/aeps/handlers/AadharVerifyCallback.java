/*
 * Handles the Volley JSON reply to the captcha request. On code SPC-200 it stores the session id
 * on the activity and has Picasso load the captcha image, and AadharImageLoadCallback handles the
 * result of that load. Any other code shows the server's message as an error alert.
 */
package app.aeps.handlers;

import com.renrilio.renrilio.activity.Aadhar_Verify_Activity;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppUtils;
import com.squareup.picasso.Picasso;
import com.android.volley.Response;

public class AadharVerifyCallback implements Response.Listener {
    public final Aadhar_Verify_Activity activity;

    public AadharVerifyCallback(Aadhar_Verify_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object result) {
        JSONObject response = (JSONObject) result;
        try {
            // An empty object is ignored, with no alert and no field changes.
            if (response.length() != 0) {
                // errorCode is stored on the activity whatever its value. The comparison below
                // ignores case.
                activity.errorCode = response.getString("error_code");
                if (activity.errorCode.equalsIgnoreCase("SPC-200")) {
                    String url = response.getString("imageurl");
                    activity.sessionId = response.getString("SessionId");
                    // The captcha spinner is hidden only by AadharImageLoadCallback, after this
                    // load succeeds or fails.
                    Picasso.get()
                            .load(url)
                            .into(activity.captchaImage, new AadharImageLoadCallback(AadharVerifyCallback.this));
                }

                else {
                    activity.message = response.getString("message");
                    AppUtils.showErrorAlert(activity, activity.message);
                }
            }
        }
        catch (JSONException e) {
            // A missing key is only logged. Fields assigned before the failing read keep their new
            // values.
            e.printStackTrace();
        }
    }
}
