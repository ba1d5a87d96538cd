/*
 * Handles the navigation view design reply for FirstActivity. The Volley response is cast to a
 * JSONArray, and when it is non-empty the first object's Status is stored in
 * activity.designStatus. For "True", each Navigation_View_* key is read. For "False", Message is
 * read. Every read uses getString, so a missing key raises JSONException, which is caught and
 * printed. No other activity state is changed.
 */
package app.aeps.handlers;

import com.renrilio.renrilio.activity.FirstActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.android.volley.Response;

/**
 * Raw Response.Listener, so the response arrives as an Object.
 */
public class NavigationViewResponseHandler implements Response.Listener {
    public final FirstActivity activity;

    public NavigationViewResponseHandler(FirstActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onResponse(Object response) {
        try {
            // A reply that is not a JSONArray throws ClassCastException here, and that exception
            // is not caught.
            JSONArray array = (JSONArray) response;
            // An empty array leaves designStatus as it was.
            if (array.length() > 0) {
                JSONObject jsonObject = array.getJSONObject(0);
                // activity.designStatus is overwritten with the raw Status here, the same as in
                // DatacardResponseHandler.
                activity.designStatus = jsonObject.getString("Status");
                // The comparison ignores case, so "true" and "TRUE" both take this branch. Any
                // status other than True or False only updates designStatus.
                if (activity.designStatus.equalsIgnoreCase("True")) {
                    // The navigation view values are read but not applied
                    if (!jsonObject.getString("Navigation_View_mainbg_1").equalsIgnoreCase("")) {
                        jsonObject.getString("Navigation_View_mainbg_1");
                    }
                    if (!jsonObject.getString("Navigation_View_name_textColor").equalsIgnoreCase("")) {
                        jsonObject.getString("Navigation_View_name_textColor");
                    }
                    if (!jsonObject.getString("Navigation_View_email_textColor").equalsIgnoreCase("")) {
                        jsonObject.getString("Navigation_View_email_textColor");
                    }
                    if (!jsonObject.getString("Navigation_View_horizontal_divider_color").equalsIgnoreCase("")) {
                        jsonObject.getString("Navigation_View_horizontal_divider_color");
                    }
                    if (!jsonObject.getString("Navigation_View_vertical_divider_color").equalsIgnoreCase("")) {
                        jsonObject.getString("Navigation_View_vertical_divider_color");
                    }
                    if (!jsonObject.getString("Navigation_View_item_textcolor").equalsIgnoreCase("")) {
                        jsonObject.getString("Navigation_View_item_textcolor");
                    }
                    if (!jsonObject.getString("Navigation_View_item_bgcolor").equalsIgnoreCase("")) {
                        jsonObject.getString("Navigation_View_item_bgcolor");
                    }
                } else if (activity.designStatus.equalsIgnoreCase("False")) {
                    // A False reply must include Message, or JSONException is thrown.
                    if (!jsonObject.getString("Message").equalsIgnoreCase("")) {
                        jsonObject.getString("Message");
                    }
                }
            }
        } catch (JSONException je) {
            // Parse failures are logged only. activity.designStatus may already hold the new status.
            je.printStackTrace();
        }
    }

}
