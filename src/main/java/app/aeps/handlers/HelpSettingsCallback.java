package app.aeps.handlers;

import com.renrilio.renrilio.activity.FirstActivity;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads help screen settings from the first element of a JSON array response.
 */
public class HelpSettingsCallback implements Response.Listener {

    public final FirstActivity activity;

    public HelpSettingsCallback(FirstActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object obj) {
        // The cast throws ClassCastException if the result is not a JSONArray. Only JSONException
        // is caught, and it is only printed.
        JSONArray jSONArray = (JSONArray) obj;
        try {
            // An empty array changes nothing, not even clientName.
            if (jSONArray.length() > 0) {
                JSONObject jSONObject = jSONArray.getJSONObject(0);
                // Status is written to activity.clientName. This is the only value this method
                // keeps.
                this.activity.clientName = jSONObject.getString("Status");
                if (this.activity.clientName.equalsIgnoreCase("True")) {
                    // Values are read but not stored
                    if (!jSONObject.getString("Help_mainbg").equalsIgnoreCase("")) {
                        jSONObject.getString("Help_mainbg");
                    }
                    if (!jSONObject.getString("Help_header_bottom_text").equalsIgnoreCase("")) {
                        jSONObject.getString("Help_header_bottom_text");
                    }
                    if (!jSONObject.getString("Help_header_bottom_text_color").equalsIgnoreCase("")) {
                        jSONObject.getString("Help_header_bottom_text_color");
                    }
                    if (!jSONObject.getString("Help_call_text").equalsIgnoreCase("")) {
                        jSONObject.getString("Help_call_text");
                    }
                    if (!jSONObject.getString("Help_call_text_color").equalsIgnoreCase("")) {
                        jSONObject.getString("Help_call_text_color");
                    }
                    if (!jSONObject.getString("Help_call_text_bg_color").equalsIgnoreCase("")) {
                        jSONObject.getString("Help_call_text_bg_color");
                    }
                    if (!jSONObject.getString("Help_visit_text").equalsIgnoreCase("")) {
                        jSONObject.getString("Help_visit_text");
                    }
                    if (!jSONObject.getString("Help_visit_text_color").equalsIgnoreCase("")) {
                        jSONObject.getString("Help_visit_text_color");
                    }
                    if (!jSONObject.getString("Help_visit_text_bg_color").equalsIgnoreCase("")) {
                        jSONObject.getString("Help_visit_text_bg_color");
                    }
                    if (!jSONObject.getString("Help_mail_text").equalsIgnoreCase("")) {
                        jSONObject.getString("Help_mail_text");
                    }
                    if (!jSONObject.getString("Help_mail_text_color").equalsIgnoreCase("")) {
                        jSONObject.getString("Help_mail_text_color");
                    }
                    if (!jSONObject.getString("Help_mail_text_bg_color").equalsIgnoreCase("")) {
                        jSONObject.getString("Help_mail_text_bg_color");
                    }
                    if (!jSONObject.getString("Help_submitbutton_txt").equalsIgnoreCase("")) {
                        jSONObject.getString("Help_submitbutton_txt");
                    }
                    if (!jSONObject.getString("Help_submitbutton_txtcolor").equalsIgnoreCase("")) {
                        jSONObject.getString("Help_submitbutton_txtcolor");
                    }
                    if (!jSONObject.getString("Help_submitbutton_bgcolor").equalsIgnoreCase("")) {
                        jSONObject.getString("Help_submitbutton_bgcolor");
                    }
                } else if (this.activity.clientName.equalsIgnoreCase("False") && !jSONObject.getString("Message").equalsIgnoreCase("")) {
                    jSONObject.getString("Message");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
