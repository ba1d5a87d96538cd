/*
 * Volley success callback that reads the insurance screen design reply. It takes the first object
 * of the JSON array and saves its Status into FirstActivity.designStatus. For True it checks each
 * design key; for False it checks the Message key. JSON errors are caught and logged.
 */
package app.aeps.handlers;

import com.renrilio.renrilio.activity.FirstActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.android.volley.Response;

public class InsuranceResponseListener implements Response.Listener {
    public final FirstActivity activity;

    public InsuranceResponseListener(FirstActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        // Fails with ClassCastException, outside the try, unless the reply is a JSONArray.
        JSONArray array = (JSONArray) response;
        try {
            // An empty array leaves designStatus untouched.
            if (array.length() > 0) {
                JSONObject reply = array.getJSONObject(0);
                // The Status text is stored in designStatus and compared below. Any value other than
                // "True" or "False", in any case, does nothing further.
                this.activity.designStatus = reply.getString("Status");
                // the values below are read but not used
                if (this.activity.designStatus.equalsIgnoreCase("True")) {
                    // Each getString throws JSONException when its key is absent, so every key
                    // listed must still be present. The first missing one jumps to the catch,
                    // after designStatus has already been set.
                    if (!reply.getString("Insurance_bgcolor1").equalsIgnoreCase("")) {
                        reply.getString("Insurance_bgcolor1");
                    }
                    if (!reply.getString("Insurance_bgcolor2").equalsIgnoreCase("")) {
                        reply.getString("Insurance_bgcolor2");
                    }
                    if (!reply.getString("Insurance_headbottom_txt").equalsIgnoreCase("")) {
                        reply.getString("Insurance_headbottom_txt");
                    }
                    if (!reply.getString("Insurance_headbottom_txtcolor").equalsIgnoreCase("")) {
                        reply.getString("Insurance_headbottom_txtcolor");
                    }
                    if (!reply.getString("Insurance_submitbutton_txt").equalsIgnoreCase("")) {
                        reply.getString("Insurance_submitbutton_txt");
                    }
                    if (!reply.getString("Insurance_submitbutton_txtcolor").equalsIgnoreCase("")) {
                        reply.getString("Insurance_submitbutton_txtcolor");
                    }
                    if (!reply.getString("Insurance_submitbutton_bgcolor").equalsIgnoreCase("")) {
                        reply.getString("Insurance_submitbutton_bgcolor");
                    }
                } else if (this.activity.designStatus.equalsIgnoreCase("False") && !reply.getString("Message").equalsIgnoreCase("")) {
                    reply.getString("Message");
                }
            }
        } catch (JSONException e) {
            // Only logs; the activity is not told that parsing failed.
            e.printStackTrace();
        }
    }
}
