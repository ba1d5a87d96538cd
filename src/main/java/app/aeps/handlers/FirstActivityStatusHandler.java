/*
 * Volley success listener that reads the first object of a JSON array and stores its Status in
 * activity.designStatus. On True, in any letter case, it sets AppUtils.landlineStatus to True and
 * copies each non-empty landline color and text string into the matching static AppUtils field. On
 * False or any other status it sets landlineStatus to False. An empty string leaves the earlier
 * AppUtils value in place.
 */
package app.aeps.handlers;

import com.renrilio.renrilio.activity.FirstActivity;

import com.android.volley.Response;

import app.util.AppUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FirstActivityStatusHandler implements Response.Listener {
    public final FirstActivity activity;

    public FirstActivityStatusHandler(FirstActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        JSONArray jsonarray = (JSONArray) response;
        try {
            // An empty array changes nothing, leaving designStatus and every AppUtils field as
            // they were.
            if (jsonarray.length() > 0) {
                JSONObject jsonobject = jsonarray.getJSONObject(0);

                activity.designStatus = jsonobject.getString("Status");
                if (activity.designStatus.equalsIgnoreCase("True")) {
                    // Set before any color is read. If a later key is absent, getString throws,
                    // the catch skips the rest, and landlineStatus stays True with only the fields
                    // before the missing key updated.
                    AppUtils.landlineStatus = ("True");
                    // Each key is read twice, once to test and once to store; equalsIgnoreCase("")
                    // is true only for the empty string.
                    if (!jsonobject.getString("Ladline_bgcolor1").equalsIgnoreCase("")) {
                        AppUtils.landlineBgColor1 = (jsonobject.getString("Ladline_bgcolor1"));
                    }
                    if (!jsonobject.getString("Ladline_bgcolor2").equalsIgnoreCase("")) {
                        AppUtils.landlineBgColor2 = (jsonobject.getString("Ladline_bgcolor2"));
                    }
                    if (!jsonobject.getString("Ladline_headbottom_txt").equalsIgnoreCase("")) {
                        AppUtils.landlineHeadBottomText = (jsonobject.getString("Ladline_headbottom_txt"));
                    }
                    if (!jsonobject.getString("Ladline_headbottom_txtcolor").equalsIgnoreCase("")) {
                        AppUtils.landlineHeadBottomTextColor = (jsonobject.getString("Ladline_headbottom_txtcolor"));
                    }
                    if (!jsonobject.getString("Ladline_submitbutton_txt").equalsIgnoreCase("")) {
                        AppUtils.landlineSubmitButtonText = (jsonobject.getString("Ladline_submitbutton_txt"));
                    }
                    if (!jsonobject.getString("Ladline_submitbutton_txtcolor").equalsIgnoreCase("")) {
                        AppUtils.landlineSubmitButtonTextColor = (jsonobject.getString("Ladline_submitbutton_txtcolor"));
                    }
                    if (!jsonobject.getString("Ladline_submitbutton_txtbgcolor").equalsIgnoreCase("")) {
                        AppUtils.landlineSubmitButtonBgColor = (jsonobject.getString("Ladline_submitbutton_txtbgcolor"));
                    }
                }
                else if (activity.designStatus.equalsIgnoreCase("False")) {
                    AppUtils.landlineStatus = ("False");
                    if (!jsonobject.getString("Message").equalsIgnoreCase("")) {
                        jsonobject.getString("Message");
                    }
                } else {
                    // Any other status, such as an unexpected word, is treated like False.
                    AppUtils.landlineStatus = ("False");

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();

        }
    }
}
