/*
 * Reads a JSON array reply for FirstActivity and stores the first object's Status in
 * activity.designStatus. When that status is True, it fetches each design key in turn; when it is
 * False, it fetches Message. Each getString throws JSONException if its key is missing, and the
 * catch only prints the trace. A missing key therefore stops processing at that point, but
 * designStatus has already been set.
 */
package app.aeps.handlers;

import com.renrilio.renrilio.activity.FirstActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;

public class FirstActivityResponseHandler implements Response.Listener {

    public final FirstActivity activity;

    public FirstActivityResponseHandler(FirstActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        // The cast assumes the request returned a JSON array; any other type throws
        // ClassCastException, which the JSONException catch does not handle.
        JSONArray array = (JSONArray) response;
        try {
            // An empty array leaves designStatus untouched.
            if (array.length() > 0) {
                JSONObject object = array.getJSONObject(0);
                // designStatus ends up holding the status text, not a name.
                activity.designStatus = object.getString("Status");
                // This check ignores case. A status other than True or False changes only
                // designStatus.
                if (activity.designStatus.equalsIgnoreCase("True")) {
                    // The values are read but not applied
                    if (!object.getString("Metro_bgcolor1").equalsIgnoreCase("")) {
                        // Every key must exist even if its value is empty: a reply without
                        // Metro_bgcolor1 throws on the first check and skips all later keys.
                        object.getString("Metro_bgcolor1");
                    }

                    if (!object.getString("Metro_bgcolor2").equalsIgnoreCase("")) {
                        object.getString("Metro_bgcolor2");
                    }

                    if (!object.getString("Metro_headbottom_txt").equalsIgnoreCase("")) {
                        object.getString("Metro_headbottom_txt");
                    }

                    if (!object.getString("Metro_headbottom_txtcolor").equalsIgnoreCase("")) {
                        object.getString("Metro_headbottom_txtcolor");
                    }

                    if (!object.getString("Metro_submitbutton_txt").equalsIgnoreCase("")) {
                        object.getString("Metro_submitbutton_txt");
                    }

                    if (!object.getString("Metro_submitbutton_txtcolor").equalsIgnoreCase("")) {
                        object.getString("Metro_submitbutton_txtcolor");
                    }

                    if (!object.getString("Metro_submitbutton_bgcolor").equalsIgnoreCase("")) {
                        object.getString("Metro_submitbutton_bgcolor");
                    }
                } else {
                    if (activity.designStatus.equalsIgnoreCase("False")) {
                        if (!object.getString("Message").equalsIgnoreCase("")) {
                            object.getString("Message");
                        }
                    }
                }
            }
        } catch (JSONException e) {
            // Printing the trace is the only reaction, so FirstActivity receives no sign of the
            // failure beyond what designStatus already holds.
            e.printStackTrace();
        }
    }
}
