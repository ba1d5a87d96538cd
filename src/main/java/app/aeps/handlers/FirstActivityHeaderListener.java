/*
 * Parses the header design settings reply for FirstActivity, reading only the first array element.
 * For "True", the header, button and info-section keys are read in turn. For "False", the Message
 * key is read. Any other Status reads nothing further. Because both listeners write designStatus,
 * it ends up with the value from whichever reply is handled last.
 */
package app.aeps.handlers;

import com.android.volley.Response;
import com.renrilio.renrilio.activity.FirstActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the first entry of the header settings response and stores its Status in designStatus, the
 * same field the water listener writes.
 */
public class FirstActivityHeaderListener implements Response.Listener<JSONArray> {

    public final FirstActivity activity;

    public FirstActivityHeaderListener(FirstActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONArray response) {
        JSONArray array;
        JSONObject jo;
        try {
            array = response;
            // An empty array leaves designStatus as it was.
            if (array.length() > 0) {
                jo = array.getJSONObject(0);
                // A missing Status throws JSONException before designStatus changes.
                activity.designStatus = jo.getString("Status");
                // Each key below must be present. getString throws JSONException on a missing key,
                // which ends parsing at that key while designStatus keeps the value just set.
                if (activity.designStatus.equalsIgnoreCase("True")) {
                    // These checks compare against the empty string, so they pass for any
                    // non-empty value.
                    if (!jo.getString("Header_Text").equalsIgnoreCase("")) {
                        jo.getString("Header_Text");
                    }
                    if (!jo.getString("Header_Color").equalsIgnoreCase("")) {
                        jo.getString("Header_Color");
                    }
                    if (!jo.getString("Background_Color").equalsIgnoreCase("")) {
                        jo.getString("Background_Color");
                    }
                    if (!jo.getString("Button_Text").equalsIgnoreCase("")) {
                        jo.getString("Button_Text");
                    }
                    if (!jo.getString("Button_Color").equalsIgnoreCase("")) {
                        jo.getString("Button_Color");
                    }
                    if (!jo.getString("ButtonText_Color").equalsIgnoreCase("")) {
                        jo.getString("ButtonText_Color");
                    }
                    if (!jo.getString("Personal_Info_Text").equalsIgnoreCase("")) {
                        jo.getString("Personal_Info_Text");
                    }
                    if (!jo.getString("Personal_Info_Text_Color").equalsIgnoreCase("")) {
                        jo.getString("Personal_Info_Text_Color");
                    }
                    if (!jo.getString("Contact_Info_Text").equalsIgnoreCase("")) {
                        jo.getString("Contact_Info_Text");
                    }
                    if (!jo.getString("Contact_Info_Text_Color").equalsIgnoreCase("")) {
                        jo.getString("Contact_Info_Text_Color");
                    }
                    if (!jo.getString("Login_Info_Text").equalsIgnoreCase("")) {
                        jo.getString("Login_Info_Text");
                    }
                    if (!jo.getString("Login_Info_Text_Color").equalsIgnoreCase("")) {
                        jo.getString("Login_Info_Text_Color");
                    }
                } else if (activity.designStatus.equalsIgnoreCase("False")) {
                    // Message is looked up only when Status reads "False"; a missing Message
                    // throws here as well.
                    if (!jo.getString("Message").equalsIgnoreCase("")) {
                        jo.getString("Message");
                    }
                }
            }
        } catch (JSONException e) {
            // The trace is printed and the handler returns; nothing is shown to the user.
            e.printStackTrace();
        }
    }
}
