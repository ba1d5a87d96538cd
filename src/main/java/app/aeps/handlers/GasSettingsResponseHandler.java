/*
 * Processes the gas-settings reply for FirstActivity. The Status text of the first array element
 * replaces activity.designStatus, and that is the only state this handler writes. When Status is
 * true, each gas key from Gas_bgcolor1 through Gas_submitbutton_txtbgcolor is looked up in turn. A
 * missing key throws JSONException, which is printed and ends processing. When Status is false,
 * Message is looked up as well.
 */
package app.aeps.handlers;

import com.renrilio.renrilio.activity.FirstActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.android.volley.Response;

/**
 * Handles the gas settings response from the server.
 *
 * The server returns a JSONArray with a JSONObject, e.g.:
 * [{"Status":"True","Gas_bgcolor1":"#...","Gas_bgcolor2":"#...","Gas_headbottom_txt":"Text",
 *   "Gas_headbottom_txtcolor":"#...","Gas_submitbutton_txt":"Text",
 *   "Gas_submitbutton_txtcolor":"#...","Gas_submitbutton_txtbgcolor":"#..."}]
 */
public class GasSettingsResponseHandler implements Response.Listener {

    /**
     * Activity whose designStatus is overwritten by every non-empty reply.
     */
    public final FirstActivity activity;

    public GasSettingsResponseHandler(FirstActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        // The cast requires a JSONArray response; a ClassCastException is not caught by the
        // JSONException handler below.
        JSONArray jsonArray = (JSONArray) response;
        try {
            // An empty array leaves designStatus holding the value from the previous reply of any
            // FirstActivity handler.
            if (jsonArray.length() > 0) {
                JSONObject reply = jsonArray.getJSONObject(0);
                // The Status text replaces activity.designStatus. "True" and "False" are matched
                // case-insensitively. Any other value reads nothing further.
                activity.designStatus = reply.getString("Status");
                if (activity.designStatus.equalsIgnoreCase("True")) {
                    // Lookups run in this fixed order; the first absent key stops the rest from
                    // being read.
                    if (!reply.getString("Gas_bgcolor1").equalsIgnoreCase("")) {
                        reply.getString("Gas_bgcolor1");
                    }
                    if (!reply.getString("Gas_bgcolor2").equalsIgnoreCase("")) {
                        reply.getString("Gas_bgcolor2");
                    }
                    if (!reply.getString("Gas_headbottom_txt").equalsIgnoreCase("")) {
                        reply.getString("Gas_headbottom_txt");
                    }
                    if (!reply.getString("Gas_headbottom_txtcolor").equalsIgnoreCase("")) {
                        reply.getString("Gas_headbottom_txtcolor");
                    }
                    if (!reply.getString("Gas_submitbutton_txt").equalsIgnoreCase("")) {
                        reply.getString("Gas_submitbutton_txt");
                    }
                    if (!reply.getString("Gas_submitbutton_txtcolor").equalsIgnoreCase("")) {
                        reply.getString("Gas_submitbutton_txtcolor");
                    }
                    if (!reply.getString("Gas_submitbutton_txtbgcolor").equalsIgnoreCase("")) {
                        reply.getString("Gas_submitbutton_txtbgcolor");
                    }
                } else if (activity.designStatus.equalsIgnoreCase("False") &&
                        !reply.getString("Message").equalsIgnoreCase("")) {
                    reply.getString("Message");
                }
            }
        } catch (JSONException e) {
            // designStatus was set before any gas key was read, so it keeps the new Status even
            // when a later key fails.
            e.printStackTrace();
        }
    }
}
