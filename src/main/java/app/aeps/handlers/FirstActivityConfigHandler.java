package app.aeps.handlers;

import com.renrilio.renrilio.activity.FirstActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.android.volley.Response;

/**
 * Reads the config reply. Its only lasting effect is setting clientName.
 */
public class FirstActivityConfigHandler implements Response.Listener {
    private final FirstActivity activity;

    public FirstActivityConfigHandler(FirstActivity firstActivity) {
        this.activity = firstActivity;
    }

    @Override
    public void onResponse(Object obj) {
        JSONArray response = (JSONArray) obj;
        try {
            // An empty array leaves clientName unchanged.
            if (response.length() > 0) {
                JSONObject obj1 = response.getJSONObject(0);
                // clientName holds the Status text. Only "True" or "False", in any case, leads to
                // further reads.
                activity.clientName = obj1.getString("Status");
                if(activity.clientName.equalsIgnoreCase("True")) {
                    // Each value is fetched and discarded. The only effect is that a missing key
                    // throws JSONException and skips the remaining reads.
                    if(!obj1.getString("Googleplay_bgcolor1").equalsIgnoreCase("")) {
                        obj1.getString("Googleplay_bgcolor1");
                    }
                    if(!obj1.getString("Googleplay_bgcolor2").equalsIgnoreCase("")) {
                        obj1.getString("Googleplay_bgcolor2");
                    }
                    if(!obj1.getString("Googleplay_headbottom_txt").equalsIgnoreCase("")) {
                        obj1.getString("Googleplay_headbottom_txt");
                    }
                    if(!obj1.getString("Googleplay_headbottom_txtcolor").equalsIgnoreCase("")) {
                        obj1.getString("Googleplay_headbottom_txtcolor");
                    }
                    if(!obj1.getString("Googleplay_submitbutton_txt").equalsIgnoreCase("")) {
                        obj1.getString("Googleplay_submitbutton_txt");
                    }
                    if(!obj1.getString("Googleplay_submitbutton_txtcolor").equalsIgnoreCase("")) {
                        obj1.getString("Googleplay_submitbutton_txtcolor");
                    }
                    if(!obj1.getString("Googleplay_submitbutton_txtbgcolor").equalsIgnoreCase("")) {
                        obj1.getString("Googleplay_submitbutton_txtbgcolor");
                    }
                    if(!obj1.getString("Googleplay_txtinfo").equalsIgnoreCase("")) {
                        obj1.getString("Googleplay_txtinfo");
                    }
                    if(!obj1.getString("Googleplay_txtinfocolor").equalsIgnoreCase("")) {
                        obj1.getString("Googleplay_txtinfocolor");
                    }
                }else if(activity.clientName.equalsIgnoreCase("False")){
                    // On "False" only Message is read, and it is likewise discarded.
                    if(!obj1.getString("Message").equalsIgnoreCase("")) {
                        obj1.getString("Message");
                    }
                }
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }

    }
}
