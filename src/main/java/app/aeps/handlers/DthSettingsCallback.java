/*
 * Handles a Volley reply whose first JSONArray element carries DTH screen settings and publishes
 * the result through static AppUtils fields. A status of "True" in any letter case sets dthStatus
 * to "True" and copies the non-empty background colour, header-bottom text and header-bottom text
 * colour into AppUtils. Any other status sets dthStatus to "False". An empty array changes neither
 * dthStatus nor designStatus.
 */
package app.aeps.handlers;

import com.renrilio.renrilio.activity.FirstActivity;

import app.util.AppUtils;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DthSettingsCallback implements Response.Listener {

    public final FirstActivity activity;

    public DthSettingsCallback(FirstActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        // The cast requires an array response; any other type throws ClassCastException, which the
        // JSONException catch does not cover.
        JSONArray array = (JSONArray) response;
        try {
            if (array.length() > 0) {
                JSONObject reply = array.getJSONObject(0);
                // Status is stored in the activity's designStatus field before it is compared. A
                // missing key throws JSONException, which skips every later read.
                this.activity.designStatus = reply.getString("Status");
                if (this.activity.designStatus.equalsIgnoreCase("True")) {
                    AppUtils.dthStatus = "True";

                    // Each key is read twice, once for the emptiness test and once for the value.
                    // An empty value leaves the AppUtils field as it was, so blank colours in a
                    // reply keep those from an earlier reply.
                    if (!reply.getString("Dth_bgcolor1").equalsIgnoreCase("")) {
                        AppUtils.dthBgColor = reply.getString("Dth_bgcolor1");
                    }
                    // Read but not stored
                    if (!reply.getString("Dth_bgcolor2").equalsIgnoreCase("")) {
                        reply.getString("Dth_bgcolor2");
                    }
                    if (!reply.getString("Dth_headbottom_txt").equalsIgnoreCase("")) {
                        AppUtils.dthHeadBottomText = reply.getString("Dth_headbottom_txt");
                    }
                    if (!reply.getString("Dth_headbottom_txtcolor").equalsIgnoreCase("")) {
                        AppUtils.dthHeadBottomTextColor = reply.getString("Dth_headbottom_txtcolor");
                    }
                    if (!reply.getString("Dth_submitbutton_txt").equalsIgnoreCase("")) {
                        reply.getString("Dth_submitbutton_txt");
                    }
                    if (!reply.getString("Dth_submitbutton_txtcolor").equalsIgnoreCase("")) {
                        reply.getString("Dth_submitbutton_txtcolor");
                    }
                    if (!reply.getString("Dth_submitbutton_txtbgcolor").equalsIgnoreCase("")) {
                        reply.getString("Dth_submitbutton_txtbgcolor");
                    }
                } else if (this.activity.designStatus.equalsIgnoreCase("False")) {
                    AppUtils.dthStatus = "False";
                    if (!reply.getString("Message").equalsIgnoreCase("")) {
                        reply.getString("Message");
                    }
                } else {
                    AppUtils.dthStatus = "False";
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
