package app.aeps.handlers;

import com.renrilio.renrilio.activity.FirstActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.android.volley.Response;

/**
 * Handles FirstActivity's challan response. Only the first element of the array is read.
 */
public class FirstActivityChallanCallback implements Response.Listener {
    public final FirstActivity activity;

    public FirstActivityChallanCallback(FirstActivity activity) {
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
                    if (!object.getString("Challan_main_bg1").equalsIgnoreCase("")) {
                        object.getString("Challan_main_bg1");
                    }

                    if (!object.getString("Challan_main_bg2").equalsIgnoreCase("")) {
                        object.getString("Challan_main_bg2");
                    }

                    if (!object.getString("Challan_header_bottom_text").equalsIgnoreCase("")) {
                        object.getString("Challan_header_bottom_text");
                    }

                    if (!object.getString("Challan_header_bottom_text_color").equalsIgnoreCase("")) {
                        object.getString("Challan_header_bottom_text_color");
                    }

                    if (!object.getString("Challan_button_text").equalsIgnoreCase("")) {
                        object.getString("Challan_button_text");
                    }

                    if (!object.getString("Challan_button_text_color").equalsIgnoreCase("")) {
                        object.getString("Challan_button_text_color");
                    }

                    if (!object.getString("Challan_button_bg_color").equalsIgnoreCase("")) {
                        object.getString("Challan_button_bg_color");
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
