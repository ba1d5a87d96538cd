/*
 * Parses the water settings reply for FirstActivity. Only the first element is read. When Status
 * is "True", the Water_ colour and text keys are read in order. When Status is "False", the
 * Message key is read. Other Status values read nothing more. FirstActivityHeaderListener writes
 * the same field, so the last reply handled decides its value.
 */
package app.aeps.handlers;

import com.android.volley.Response;
import com.renrilio.renrilio.activity.FirstActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the first entry of the water settings response and stores its Status in designStatus.
 */
public class FirstActivityWaterListener implements Response.Listener<JSONArray> {
    public final FirstActivity activity;

    public FirstActivityWaterListener(FirstActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONArray response) {
        JSONArray array;
        JSONObject jo;
        try {
            array = response;
            // An empty array leaves designStatus unchanged.
            if (array.length() > 0) {
                jo = array.getJSONObject(0);
                // A missing Status throws before designStatus changes. The check below is
                // case-insensitive, so "TRUE" also matches.
                activity.designStatus = jo.getString("Status");
                if (activity.designStatus.equalsIgnoreCase("True")) {
                    // Every key in this block must exist, since getString throws on a missing one.
                    // Parsing then stops at that key, and the later keys are not read.
                    if (!jo.getString("Water_bgcolor1").equalsIgnoreCase("")) {
                        jo.getString("Water_bgcolor1");
                    }
                    if (!jo.getString("Water_bgcolor2").equalsIgnoreCase("")) {
                        jo.getString("Water_bgcolor2");
                    }
                    if (!jo.getString("Water_headbottom_txt").equalsIgnoreCase("")) {
                        jo.getString("Water_headbottom_txt");
                    }
                    if (!jo.getString("Water_headbottom_txtcolor").equalsIgnoreCase("")) {
                        jo.getString("Water_headbottom_txtcolor");
                    }
                    if (!jo.getString("Water_submitbutton_txt").equalsIgnoreCase("")) {
                        jo.getString("Water_submitbutton_txt");
                    }
                    if (!jo.getString("Water_submitbutton_txtcolor").equalsIgnoreCase("")) {
                        jo.getString("Water_submitbutton_txtcolor");
                    }
                    if (!jo.getString("Water_submitbutton_txtbgcolor").equalsIgnoreCase("")) {
                        jo.getString("Water_submitbutton_txtbgcolor");
                    }

                } else if (activity.designStatus.equalsIgnoreCase("False")) {
                    // Message is required only in the "False" case.
                    if (!jo.getString("Message").equalsIgnoreCase("")) {
                        jo.getString("Message");
                    }
                }
            }
        } catch (JSONException e) {
            // On a JSON error the trace is printed, and designStatus keeps whatever was set before
            // the failure.
            e.printStackTrace();
        }
    }
}
