/*
 * Applies the credit-screen settings from the first object of a JSON array response. The Status
 * value is stored on the activity. "True" sets AppUtils.creditStatus to "True" and copies
 * non-empty color and text fields into static AppUtils values, while "False" or any other value
 * sets it to "False". An empty array changes nothing.
 */
package app.aeps.handlers;

import com.renrilio.renrilio.activity.FirstActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppUtils;
import com.android.volley.Response;

public class FirstActivityCreditConfigListener implements Response.Listener {
    public final FirstActivity activity;

    public FirstActivityCreditConfigListener(FirstActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        // The request must deliver a JSONArray; the cast sits outside the try, and only
        // JSONException is caught below.
        JSONArray jsonArray = (JSONArray) response;
        try {
            if (jsonArray.length() > 0) {
                JSONObject jobj = jsonArray.getJSONObject(0);
                // The status string is stored in designStatus, which the fingerprint listener also
                // writes.
                activity.designStatus = jobj.getString("Status");

                // Matching ignores case, so "TRUE" and "true" both take this branch.
                if (activity.designStatus.equalsIgnoreCase("True")) {
                    AppUtils.creditStatus = "True";

                    // An empty string leaves the earlier static value in place. Each getString
                    // throws if its key is absent, which skips every later key but keeps the
                    // values already assigned.
                    if (!jobj.getString("Credit_bgcolor1").equalsIgnoreCase("")) {
                        AppUtils.creditBgColor1 = jobj.getString("Credit_bgcolor1");
                    }
                    if (!jobj.getString("Credit_bgcolor2").equalsIgnoreCase("")) {
                        jobj.getString("Credit_bgcolor2");
                    }
                    if (!jobj.getString("Credit_headbottom_txt").equalsIgnoreCase("")) {
                        AppUtils.creditHeadBottomText = jobj.getString("Credit_headbottom_txt");
                    }
                    if (!jobj.getString("Credit_headbottom_txtcolor").equalsIgnoreCase("")) {
                        AppUtils.creditHeadBottomTextColor = jobj.getString("Credit_headbottom_txtcolor");
                    }
                    if (!jobj.getString("Credit_submitbutton_txt").equalsIgnoreCase("")) {
                        AppUtils.creditSubmitButtonText = jobj.getString("Credit_submitbutton_txt");
                    }
                    if (!jobj.getString("Credit_submitbutton_txtcolor").equalsIgnoreCase("")) {
                        jobj.getString("Credit_submitbutton_txtcolor");
                    }
                    if (!jobj.getString("Credit_submitbutton_txtbgcolor").equalsIgnoreCase("")) {
                        jobj.getString("Credit_submitbutton_txtbgcolor");
                    }
                } else if (activity.designStatus.equalsIgnoreCase("False")) {
                    AppUtils.creditStatus = "False";
                    if (!jobj.getString("Message").equalsIgnoreCase("")) {
                        jobj.getString("Message");
                    }
                } else {
                    // Any Status other than True or False, for example "pending", also sets credit
                    // to "False".
                    AppUtils.creditStatus = "False";
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
