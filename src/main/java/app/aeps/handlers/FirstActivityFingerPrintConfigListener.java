/*
 * Reads the fingerprint-screen settings from the first object of a JSON array response. After
 * Status is stored, "True" reads fifteen FingerPrint_screen_* keys in a fixed order, and "False"
 * reads Message. Each getString throws when its key is missing, so the response must carry every
 * one of these keys for the branch to finish. The first missing key ends processing in the catch
 * block.
 */
package app.aeps.handlers;

import com.renrilio.renrilio.activity.FirstActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.android.volley.Response;

/**
 * Checks the fingerprint-screen settings in the first array element; the only state it writes is
 * designStatus on the activity.
 */
public class FirstActivityFingerPrintConfigListener implements Response.Listener {
    public final FirstActivity activity;

    public FirstActivityFingerPrintConfigListener(FirstActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        // The response must be a JSONArray; this cast is outside the try, so another type is not
        // handled by the catch below.
        JSONArray jsonArray = (JSONArray) response;
        try {
            // An empty array leaves designStatus at its previous value, which may be the one the
            // credit listener wrote.
            if (jsonArray.length() > 0) {
                JSONObject jobj = jsonArray.getJSONObject(0);
                // Shares designStatus with the credit listener, so whichever response is handled
                // last decides its value.
                activity.designStatus = jobj.getString("Status");

                // Compared ignoring case, so "TRUE" matches. A status that is neither true nor
                // false reads no further keys.
                if (activity.designStatus.equalsIgnoreCase("True")) {
                    // Each key is read once for the emptiness test and again inside the block.
                    // Both reads throw on a missing key, so the first absent key stops all
                    // remaining checks.
                    if (!jobj.getString("FingerPrint_screen_main_bg_1").equalsIgnoreCase("")) {
                        jobj.getString("FingerPrint_screen_main_bg_1");
                    }
                    if (!jobj.getString("FingerPrint_screen_main_bg_2").equalsIgnoreCase("")) {
                        jobj.getString("FingerPrint_screen_main_bg_2");
                    }
                    if (!jobj.getString("FingerPrint_screen_bg_status").equalsIgnoreCase("")) {
                        jobj.getString("FingerPrint_screen_bg_status");
                    }
                    if (!jobj.getString("FingerPrint_screen_bg_image").equalsIgnoreCase("")) {
                        jobj.getString("FingerPrint_screen_bg_image");
                    }
                    if (!jobj.getString("FingerPrint_screen_logo_image").equalsIgnoreCase("")) {
                        jobj.getString("FingerPrint_screen_logo_image");
                    }
                    if (!jobj.getString("FingerPrint_screen_logo_image_text").equalsIgnoreCase("")) {
                        jobj.getString("FingerPrint_screen_logo_image_text");
                    }
                    if (!jobj.getString("FingerPrint_screen_logo_image_text_color").equalsIgnoreCase("")) {
                        jobj.getString("FingerPrint_screen_logo_image_text_color");
                    }
                    if (!jobj.getString("FingerPrint_screen_userName_text_color").equalsIgnoreCase("")) {
                        jobj.getString("FingerPrint_screen_userName_text_color");
                    }
                    if (!jobj.getString("FingerPrint_screen_memberId_text_color").equalsIgnoreCase("")) {
                        jobj.getString("FingerPrint_screen_memberId_text_color");
                    }
                    if (!jobj.getString("FingerPrint_screen_horizontalView_color").equalsIgnoreCase("")) {
                        jobj.getString("FingerPrint_screen_horizontalView_color");
                    }
                    if (!jobj.getString("FingerPrint_screen_fingerprint_image_color").equalsIgnoreCase("")) {
                        jobj.getString("FingerPrint_screen_fingerprint_image_color");
                    }
                    if (!jobj.getString("FingerPrint_screen_fingerDetails_text_color").equalsIgnoreCase("")) {
                        jobj.getString("FingerPrint_screen_fingerDetails_text_color");
                    }
                    if (!jobj.getString("FingerPrint_screen_pin_trigger_bg_color").equalsIgnoreCase("")) {
                        jobj.getString("FingerPrint_screen_pin_trigger_bg_color");
                    }
                    if (!jobj.getString("FingerPrint_screen_pin_trigger_text_color").equalsIgnoreCase("")) {
                        jobj.getString("FingerPrint_screen_pin_trigger_text_color");
                    }
                    if (!jobj.getString("FingerPrint_screen_pin_trigger_text").equalsIgnoreCase("")) {
                        jobj.getString("FingerPrint_screen_pin_trigger_text");
                    }
                } else if (activity.designStatus.equalsIgnoreCase("False") && !jobj.getString("Message").equalsIgnoreCase("")) {
                    // Reached only when Status is false and Message is non-empty. A missing
                    // Message key throws in the condition itself and goes to the catch.
                    jobj.getString("Message");
                }
            }
        } catch (JSONException e) {
            // JSON errors are only logged. designStatus keeps the Status stored before the
            // failure, and the user sees nothing.
            e.printStackTrace();
        }
    }
}
