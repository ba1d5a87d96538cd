/*
 * Reads the design settings reply for FirstActivity. It takes the first object of a Volley JSON
 * array, stores its Status text in activity.designStatus, and then checks a fixed list of splash,
 * verify, login and forgot-password keys. When the status is "False" it checks the Message key
 * instead. The only state written is activity.designStatus. The effect of the key checks is that
 * any missing key makes getString throw JSONException, which ends the method in the catch.
 */
package app.aeps.handlers;

import com.android.volley.Response;
import com.renrilio.renrilio.activity.FirstActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps no state of its own between replies; each call works only on the reply passed to it and
 * the activity's designStatus.
 */
public class SplashSettingsResponse
        implements Response.Listener {


    /**
     * Only its designStatus field is written, and it is set before any other key is read.
     */
    public final FirstActivity activity;

    public SplashSettingsResponse(FirstActivity activity){

        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {

        JSONObject getsplashscrres = null;

        JSONArray getsplashsrrres = null;

        // Volley must deliver a JSONArray; any other type throws ClassCastException, which the
        // JSONException catch below does not handle.
        getsplashsrrres = (JSONArray) response;

        try {

            // An empty array returns without touching activity.designStatus.
            if (getsplashsrrres.length() > 0) {

                // Only index 0 is read; for example, a reply of three objects uses the first and
                // ignores the other two.
                getsplashscrres = (getsplashsrrres.getJSONObject(0));
                // The "Status" text is stored in activity.designStatus. The comparisons below ignore
                // case, so "TRUE" and "true" both take the first branch.
                activity.designStatus = getsplashscrres.getString("Status");

                // The settings below are only read; none of them is applied.
                if (activity.designStatus.equalsIgnoreCase("True")) {


                    // Each key is read once in the check and, when non-empty, again in the body
                    // with the result discarded. Keys are checked in this order, so if
                    // "splash_bgcolor" is present but "splash_img" is missing, the second lookup
                    // throws and none of the later keys is checked.
                    if (!getsplashscrres.getString("splash_bgcolor").equalsIgnoreCase("")) {
                        getsplashscrres.getString("splash_bgcolor");
                    }
                    if (!getsplashscrres.getString("splash_img").equalsIgnoreCase("")) {
                        getsplashscrres.getString("splash_img");
                    }
                    // An empty string is accepted and only skips the body, while a missing key
                    // throws; for example, "Verify_HeaderTxt": "" passes, but omitting the key
                    // ends the method here.
                    if (!getsplashscrres.getString("Verify_HeaderTxt").equalsIgnoreCase("")) {
                        getsplashscrres.getString("Verify_HeaderTxt");
                    }
                    if (!getsplashscrres.getString("Verify_HeaderTxtColor").equalsIgnoreCase("")) {
                        getsplashscrres.getString("Verify_HeaderTxtColor");
                    }
                    if (!getsplashscrres.getString("Verify_BgColor").equalsIgnoreCase("")) {
                        getsplashscrres.getString("Verify_BgColor");
                    }
                    if (!getsplashscrres.getString("Verify_BgImage").equalsIgnoreCase("")) {
                        getsplashscrres.getString("Verify_BgImage");
                    }
                    if (!getsplashscrres.getString("Verify_Welcometxt").equalsIgnoreCase("")) {
                        getsplashscrres.getString("Verify_Welcometxt");
                    }
                    if (!getsplashscrres.getString("Verify_othertext").equalsIgnoreCase("")) {
                        getsplashscrres.getString("Verify_othertext");
                    }
                    if (!getsplashscrres.getString("Verify_footertxt").equalsIgnoreCase("")) {
                        getsplashscrres.getString("Verify_footertxt");
                    }

                    // Keys are matched exactly, case included, so the reply must spell each one as
                    // written here, for example "Verify_Weltxtcolor" but "Verify_Footertxtcolor".
                    if (!getsplashscrres.getString("Verify_Weltxtcolor").equalsIgnoreCase("")) {
                        getsplashscrres.getString("Verify_Weltxtcolor");
                    }

                    if (!getsplashscrres.getString("Verify_othertextcolor").equalsIgnoreCase("")) {
                        getsplashscrres.getString("Verify_othertextcolor");
                    }

                    if (!getsplashscrres.getString("Verify_Footertxtcolor").equalsIgnoreCase("")) {
                        getsplashscrres.getString("Verify_Footertxtcolor");
                    }


                    // The login keys begin here, and their lookups are exact as well:
                    // "Login_buttontxt" and "login_buttonbgcolor" differ in case and must appear
                    // in the reply as written.
                    if (!getsplashscrres.getString("login_bgcolor").equalsIgnoreCase("")) {
                        getsplashscrres.getString("login_bgcolor");
                    }

                    if (!getsplashscrres.getString("login_contexttext").equalsIgnoreCase("")) {
                        getsplashscrres.getString("login_contexttext");
                    }

                    if (!getsplashscrres.getString("login_headtext").equalsIgnoreCase("")) {
                        getsplashscrres.getString("login_headtext");
                    }
                    if (!getsplashscrres.getString("logni_forgetpasstxt").equalsIgnoreCase("")) {
                        getsplashscrres.getString("logni_forgetpasstxt");
                    }
                    if (!getsplashscrres.getString("Login_buttontxt").equalsIgnoreCase("")) {
                        getsplashscrres.getString("Login_buttontxt");
                    }

                    if (!getsplashscrres.getString("login_contexttextcolor").equalsIgnoreCase("")) {
                        getsplashscrres.getString("login_contexttextcolor");
                    }
                    if (!getsplashscrres.getString("login_headertextcolor").equalsIgnoreCase("")) {
                        getsplashscrres.getString("login_headertextcolor");
                    }
                    if (!getsplashscrres.getString("logni_forgetpasscolor").equalsIgnoreCase("")) {
                        getsplashscrres.getString("logni_forgetpasscolor");
                    }
                    if (!getsplashscrres.getString("Login_buttoncolor").equalsIgnoreCase("")) {
                        getsplashscrres.getString("Login_buttoncolor");
                    }
                    if (!getsplashscrres.getString("login_buttonbgcolor").equalsIgnoreCase("")) {
                        getsplashscrres.getString("login_buttonbgcolor");
                    }


                    // The forgot-password keys come last, so reaching the final check means every
                    // earlier key in this branch was present.
                    if (!getsplashscrres.getString("Forget_headertxt").equalsIgnoreCase("")) {
                        getsplashscrres.getString("Forget_headertxt");
                    }

                    if (!getsplashscrres.getString("Forget_headertxtcolor").equalsIgnoreCase("")) {
                        getsplashscrres.getString("Forget_headertxtcolor");
                    }

                    if (!getsplashscrres.getString("Forget_txtcontent").equalsIgnoreCase("")) {
                        getsplashscrres.getString("Forget_txtcontent");
                    }

                    if (!getsplashscrres.getString("Forget_txtcontentcolor").equalsIgnoreCase("")) {
                        getsplashscrres.getString("Forget_txtcontentcolor");
                    }

                    if (!getsplashscrres.getString("Forget_bgcolor").equalsIgnoreCase("")) {
                        getsplashscrres.getString("Forget_bgcolor");
                    }
                    if (!getsplashscrres.getString("Forget_buttontxt").equalsIgnoreCase("")) {
                        getsplashscrres.getString("Forget_buttontxt");
                    }
                    if (!getsplashscrres.getString("Forget_buttontxtcolor").equalsIgnoreCase("")) {
                        getsplashscrres.getString("Forget_buttontxtcolor");
                    }
                    if (!getsplashscrres.getString("Forget_buttonbgcolor").equalsIgnoreCase("")) {
                        getsplashscrres.getString("Forget_buttonbgcolor");
                    }


                } else {
                    // Reached for any Status other than "True". Only "False" in any case goes on
                    // to read Message; any other value, such as "Pending", does nothing after
                    // designStatus is stored.
                    if (activity.designStatus.equalsIgnoreCase("False")) {
                        // An empty Message passes the check with no effect, while a missing
                        // Message key throws into the catch.
                        if (!getsplashscrres.getString("Message").equalsIgnoreCase("")) {
                            getsplashscrres.getString("Message");
                        }

                    }
                }
            }

        } catch (JSONException jsonException) {
            // Parse failures are only logged. designStatus keeps whatever "Status" set before the
            // failure.
            jsonException.printStackTrace();
        }

    }
}
