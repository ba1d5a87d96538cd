/*
 * Parses the JSON array reply to FirstActivity's configuration request. Status from the first
 * element is stored first; the keys read after it are still required, because getString throws
 * JSONException for a missing key. Such a throw ends the handler with designStatus already
 * updated.
 */
package app.aeps.handlers;

import com.renrilio.renrilio.activity.FirstActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.android.volley.Response;

/**
 * Reads the config reply. Its only lasting effect is setting designStatus.
 */
public class FirstActivityConfigHandler implements Response.Listener {
    private final FirstActivity activity;

    public FirstActivityConfigHandler(FirstActivity firstActivity) {
        this.activity = firstActivity;
    }

    @Override
    public void onResponse(Object result) {
        JSONArray response = (JSONArray) result;
        try {
            // An empty array leaves designStatus unchanged.
            if (response.length() > 0) {
                // If element 0 is not a JSON object this throws before designStatus is touched, so
                // the old value stays.
                JSONObject reply = response.getJSONObject(0);
                // designStatus holds the Status text. Only "True" or "False", in any case, leads to
                // further reads.
                activity.designStatus = reply.getString("Status");
                // Each check below reads its key twice; a key absent from the reply throws on the
                // first read and every later key is skipped.
                if(activity.designStatus.equalsIgnoreCase("True")) {
                    // The test passes only for text that is not blank, so blank values skip the
                    // second read.
                    if(!reply.getString("Googleplay_bgcolor1").equalsIgnoreCase("")) {
                        reply.getString("Googleplay_bgcolor1");
                    }
                    if(!reply.getString("Googleplay_bgcolor2").equalsIgnoreCase("")) {
                        reply.getString("Googleplay_bgcolor2");
                    }
                    if(!reply.getString("Googleplay_headbottom_txt").equalsIgnoreCase("")) {
                        reply.getString("Googleplay_headbottom_txt");
                    }
                    if(!reply.getString("Googleplay_headbottom_txtcolor").equalsIgnoreCase("")) {
                        reply.getString("Googleplay_headbottom_txtcolor");
                    }
                    if(!reply.getString("Googleplay_submitbutton_txt").equalsIgnoreCase("")) {
                        reply.getString("Googleplay_submitbutton_txt");
                    }
                    if(!reply.getString("Googleplay_submitbutton_txtcolor").equalsIgnoreCase("")) {
                        reply.getString("Googleplay_submitbutton_txtcolor");
                    }
                    if(!reply.getString("Googleplay_submitbutton_txtbgcolor").equalsIgnoreCase("")) {
                        reply.getString("Googleplay_submitbutton_txtbgcolor");
                    }
                    if(!reply.getString("Googleplay_txtinfo").equalsIgnoreCase("")) {
                        reply.getString("Googleplay_txtinfo");
                    }
                    if(!reply.getString("Googleplay_txtinfocolor").equalsIgnoreCase("")) {
                        reply.getString("Googleplay_txtinfocolor");
                    }
                }else if(activity.designStatus.equalsIgnoreCase("False")){
                    // Even when Status is False, the Message key must be present or the read
                    // throws.
                    if(!reply.getString("Message").equalsIgnoreCase("")) {
                        reply.getString("Message");
                    }
                }
            }
        } catch (JSONException ex) {
            // The trace is printed and the failure goes no further; nothing on screen changes.
            ex.printStackTrace();
        }

    }
}
