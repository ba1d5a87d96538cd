/*
 * Handles a Volley reply carrying help-screen settings as a JSONArray, reading only its first
 * element. Status is stored on FirstActivity.designStatus. A "True" status leads to a pass over
 * the help-screen keys, testing each for emptiness, and a "False" status leads to a check of
 * Message. Any JSONException is caught and printed, so keys after a failing one are not read,
 * while designStatus already holds the new value.
 */
package app.aeps.handlers;

import com.renrilio.renrilio.activity.FirstActivity;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HelpSettingsCallback implements Response.Listener {

    public final FirstActivity activity;

    public HelpSettingsCallback(FirstActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        // The cast requires an array response; a different type throws ClassCastException, which
        // the catch below does not handle.
        JSONArray array = (JSONArray) response;
        try {
            // An empty array changes nothing, not even designStatus.
            if (array.length() > 0) {
                JSONObject reply = array.getJSONObject(0);
                // Status is written to activity.designStatus. This is the only value this method
                // keeps.
                this.activity.designStatus = reply.getString("Status");
                // Because equalsIgnoreCase is used, "true" and "TRUE" match as well. A status that
                // is neither "True" nor "False" reads no further keys.
                if (this.activity.designStatus.equalsIgnoreCase("True")) {
                    // Values are read but not stored
                    if (!reply.getString("Help_mainbg").equalsIgnoreCase("")) {
                        reply.getString("Help_mainbg");
                    }
                    if (!reply.getString("Help_header_bottom_text").equalsIgnoreCase("")) {
                        reply.getString("Help_header_bottom_text");
                    }
                    if (!reply.getString("Help_header_bottom_text_color").equalsIgnoreCase("")) {
                        reply.getString("Help_header_bottom_text_color");
                    }
                    if (!reply.getString("Help_call_text").equalsIgnoreCase("")) {
                        reply.getString("Help_call_text");
                    }
                    if (!reply.getString("Help_call_text_color").equalsIgnoreCase("")) {
                        reply.getString("Help_call_text_color");
                    }
                    if (!reply.getString("Help_call_text_bg_color").equalsIgnoreCase("")) {
                        reply.getString("Help_call_text_bg_color");
                    }
                    if (!reply.getString("Help_visit_text").equalsIgnoreCase("")) {
                        reply.getString("Help_visit_text");
                    }
                    if (!reply.getString("Help_visit_text_color").equalsIgnoreCase("")) {
                        reply.getString("Help_visit_text_color");
                    }
                    if (!reply.getString("Help_visit_text_bg_color").equalsIgnoreCase("")) {
                        reply.getString("Help_visit_text_bg_color");
                    }
                    if (!reply.getString("Help_mail_text").equalsIgnoreCase("")) {
                        reply.getString("Help_mail_text");
                    }
                    if (!reply.getString("Help_mail_text_color").equalsIgnoreCase("")) {
                        reply.getString("Help_mail_text_color");
                    }
                    if (!reply.getString("Help_mail_text_bg_color").equalsIgnoreCase("")) {
                        reply.getString("Help_mail_text_bg_color");
                    }
                    if (!reply.getString("Help_submitbutton_txt").equalsIgnoreCase("")) {
                        reply.getString("Help_submitbutton_txt");
                    }
                    if (!reply.getString("Help_submitbutton_txtcolor").equalsIgnoreCase("")) {
                        reply.getString("Help_submitbutton_txtcolor");
                    }
                    if (!reply.getString("Help_submitbutton_bgcolor").equalsIgnoreCase("")) {
                        reply.getString("Help_submitbutton_bgcolor");
                    }
                } else if (this.activity.designStatus.equalsIgnoreCase("False") && !reply.getString("Message").equalsIgnoreCase("")) {
                    reply.getString("Message");
                }
            }
        } catch (JSONException e) {
            // Failures are only printed. The activity gets no other signal, and designStatus may
            // already have been overwritten.
            e.printStackTrace();
        }
    }
}
