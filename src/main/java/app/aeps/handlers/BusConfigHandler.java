/*
 * Reads the bus settings response, a JSON array of which only element 0 is used; an empty array
 * changes nothing. A True status walks the style keys, and a False status reads Message into a
 * local. A missing key throws JSONException, which ends parsing at that key and is logged by the
 * catch.
 */
package app.aeps.handlers;

import com.renrilio.renrilio.activity.FirstActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.android.volley.Response;

/**
 * Success callback for the bus screen config; the only field it writes is activity.designStatus.
 */
public class BusConfigHandler implements Response.Listener {
public final FirstActivity activity;

    public BusConfigHandler(FirstActivity firstActivity) {
        this.activity = firstActivity;
    }

    @Override
    public void onResponse(Object response) {
        // The cast assumes the request was made for a JSON array; any other response type throws
        // ClassCastException, which the JSONException catch below does not handle.
        JSONArray responseArray = (JSONArray) response;
        try {
            if (responseArray.length() > 0) {
                // Elements after index 0 are ignored.
                JSONObject jsonObject = responseArray.getJSONObject(0);
                // Shares designStatus with the theme and update handlers, so the response handled
                // last decides its value.
                activity.designStatus = jsonObject.getString("Status");
                // The match ignores case, so "TRUE" also takes this branch; any value other than
                // True or False skips both branches, leaving only designStatus updated.
                if (activity.designStatus.equalsIgnoreCase("True")) {
                    // values are only read, not stored
                    if (!jsonObject.getString("Bus_bgcolor1").equalsIgnoreCase("")) {
                        // getString throws when the key is absent, so every style key listed here
                        // must be present even though its value is not kept.
                        jsonObject.getString("Bus_bgcolor1");
                    }
                    if (!jsonObject.getString("Bus_bgcolor2").equalsIgnoreCase("")) {
                        jsonObject.getString("Bus_bgcolor2");
                    }
                    if (!jsonObject.getString("Bus_headbottom_txt").equalsIgnoreCase("")) {
                        jsonObject.getString("Bus_headbottom_txt");
                    }
                    if (!jsonObject.getString("Bus_headbottom_txtcolor").equalsIgnoreCase("")) {
                        jsonObject.getString("Bus_headbottom_txtcolor");
                    }
                    if (!jsonObject.getString("Bus_submitbutton_txt").equalsIgnoreCase("")) {
                        jsonObject.getString("Bus_submitbutton_txt");
                    }
                    if (!jsonObject.getString("Bus_submitbutton_txtcolor").equalsIgnoreCase("")) {
                        jsonObject.getString("Bus_submitbutton_txtcolor");
                    }
                    if (!jsonObject.getString("Bus_submitbutton_bgcolor").equalsIgnoreCase("")) {
                        jsonObject.getString("Bus_submitbutton_bgcolor");
                    }
                    if (!jsonObject.getString("Bus_date_bgcolor").equalsIgnoreCase("")) {
                        jsonObject.getString("Bus_date_bgcolor");
                    }
                } else if (activity.designStatus.equalsIgnoreCase("False")) {
                    String stsMessage;
                    // The message stays in this local variable; nothing here shows it to the user.
                    if (!jsonObject.getString("Message").equalsIgnoreCase("")) {
                        stsMessage = jsonObject.getString("Message");
                    }
                }
            }
        } catch (JSONException ex) {
            // Reached when a key is missing or element 0 is not an object; designStatus keeps
            // whatever was assigned before the failure, and the callback returns normally.
            ex.printStackTrace();
        }
    }
}
