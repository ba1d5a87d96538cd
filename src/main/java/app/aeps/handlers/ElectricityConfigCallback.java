/*
 * Volley listener for the electricity screen config. It casts the reply to a JSON array, takes the
 * first object and copies Status into activity.designStatus. Style keys are then fetched one by
 * one with getString, so the reply must carry every key listed for its status branch. A missing
 * one throws JSONException, which is caught and only printed.
 */
package app.aeps.handlers;

import com.renrilio.renrilio.activity.FirstActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;

/**
 * Handles the electricity config reply. The "Status" value is written to activity.designStatus,
 * which other config callbacks also overwrite.
 */
public class ElectricityConfigCallback implements Response.Listener {
    private final FirstActivity activity;

    public ElectricityConfigCallback(FirstActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        // A reply that is not a JSONArray throws ClassCastException, which the JSONException
        // handler below does not catch.
        JSONArray myjArray = (JSONArray) response;
        try {
            // An empty array leaves activity.designStatus unchanged.
            if (myjArray.length() > 0) {
                JSONObject jsonObject = myjArray.getJSONObject(0);
                // A missing Status key throws before designStatus is touched, so the previous
                // value survives.
                activity.designStatus = jsonObject.getString("Status");
                // Matching ignores case. A status that is neither "True" nor "False" does nothing
                // beyond setting designStatus.
                if (activity.designStatus.equalsIgnoreCase("True")) {
                    if (!jsonObject.getString("Electricity_bgcolor1").equalsIgnoreCase(""))
                        jsonObject.getString("Electricity_bgcolor1");
                    if (!jsonObject.getString("Electricity_bgcolor2").equalsIgnoreCase(""))
                        jsonObject.getString("Electricity_bgcolor2");
                    if (!jsonObject.getString("Electricity_headbottom_txt").equalsIgnoreCase(""))
                        jsonObject.getString("Electricity_headbottom_txt");
                    if (!jsonObject.getString("Electricity_headbottom_txtcolor").equalsIgnoreCase(""))
                        jsonObject.getString("Electricity_headbottom_txtcolor");
                    if (!jsonObject.getString("Electricity_submitbutton_txt").equalsIgnoreCase(""))
                        jsonObject.getString("Electricity_submitbutton_txt");
                    if (!jsonObject.getString("Electricity_submitbutton_txtcolor").equalsIgnoreCase(""))
                        jsonObject.getString("Electricity_submitbutton_txtcolor");
                    if (!jsonObject.getString("Electricity_submitbutton_txtbgcolor").equalsIgnoreCase(""))
                        jsonObject.getString("Electricity_submitbutton_txtbgcolor");
                } else if (activity.designStatus.equalsIgnoreCase("False")) {
                    // Only this key is required on a False status. For example, a reply with
                    // Status "false" and no Message key throws here.
                    if (!jsonObject.getString("Message").equalsIgnoreCase(""))
                        jsonObject.getString("Message");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
