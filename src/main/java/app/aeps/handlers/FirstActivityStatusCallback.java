package app.aeps.handlers;

import com.renrilio.renrilio.activity.FirstActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.android.volley.Response;

/**
 * Handles FirstActivity's status response. Only the first element of the array is read.
 */
public class FirstActivityStatusCallback implements Response.Listener {
    public final FirstActivity activity;

    public FirstActivityStatusCallback(FirstActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        // The response must be a JSONArray. Any other type throws ClassCastException, which the
        // catch below does not handle.
        JSONArray result = (JSONArray) response;
        try {
            // An empty array leaves designStatus at its previous value.
            if (result.length() > 0) {
                JSONObject object = result.getJSONObject(0);
                // "Status" is stored in designStatus and chooses the branch. Case is ignored, so
                // "TRUE" matches. Values other than true or false do nothing further.
                activity.designStatus = object.getString("Status");

                // The values below are read but not stored.
                if (activity.designStatus.equalsIgnoreCase("True")) {
                    if (!object.getString("Broadband_bgcolor1").equalsIgnoreCase("")) {
                        object.getString("Broadband_bgcolor1");
                    }

                    if (!object.getString("Broadband_bgcolor2").equalsIgnoreCase("")) {
                        object.getString("Broadband_bgcolor2");
                    }

                    if (!object.getString("Broadband_headbottom_txt").equalsIgnoreCase("")) {
                        object.getString("Broadband_headbottom_txt");
                    }

                    if (!object.getString("Broadband_headbottom_txtcolor").equalsIgnoreCase("")) {
                        object.getString("Broadband_headbottom_txtcolor");
                    }

                    if (!object.getString("Broadband_submitbutton_txt").equalsIgnoreCase("")) {
                        object.getString("Broadband_submitbutton_txt");
                    }

                    if (!object.getString("Broadband_submitbutton_txtcolor").equalsIgnoreCase("")) {
                        object.getString("Broadband_submitbutton_txtcolor");
                    }

                    if (!object.getString("Broadband_submitbutton_txtbgcolor").equalsIgnoreCase("")) {
                        object.getString("Broadband_submitbutton_txtbgcolor");
                    }

                } else if (activity.designStatus.equalsIgnoreCase("False")) {
                    if (!object.getString("Message").equalsIgnoreCase("")) {
                        object.getString("Message");
                    }
                }
            }
        } catch (JSONException e) {
            // A missing key is only logged. designStatus keeps whatever was assigned before the
            // failing read.
            e.printStackTrace();
        }
    }
}
