/*
 * Parses the JSON reply of a captcha request for AadharUpdateFragment. On error_code "SPC-200" it
 * stores the SessionId on the owner and has Picasso load the returned imageurl into captchaImage,
 * passing a CaptchaImageLoadCallback built on this listener. Any other code stores the message and
 * shows it in an error alert. An empty object does nothing, and a missing key is only logged.
 */
package app.ui2;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppUtils;
import com.android.volley.Response;
import com.squareup.picasso.Picasso;

public class ImageCaptchaListener implements Response.Listener<JSONObject> {
    public final AadharUpdateFragment owner;

    public ImageCaptchaListener(AadharUpdateFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            if (response.length() != 0) {
                owner.errorCode = response.getString("error_code");
                if (owner.errorCode.equalsIgnoreCase("SPC-200")) {

                    String imageUrl = response.getString("imageurl");
                    owner.sessionId = response.getString("SessionId");
                    Picasso
                            .get()
                            .load(imageUrl)
                            .into(owner.captchaImage, new CaptchaImageLoadCallback(this));

                } else {
                    owner.message = response.getString("message");
                    AppUtils.showErrorAlert((Activity) owner.context, owner.message);
                }
            }
        } catch (JSONException jsonexception) {
            jsonexception.printStackTrace();
        }
    }
}
