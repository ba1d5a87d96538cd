/*
 * Volley listener that reads the first object of a JSON array reply. When its Status is "True", it
 * stores each non-empty change-password style value (background, header bottom text and colour,
 * submit button text) into AppUtils. Any other status sets the config status to "False" and keeps
 * earlier AppUtils values. Asking for an absent key throws JSONException, which stops the update
 * partway and only prints the trace.
 */
package app.aeps.handlers;

import com.renrilio.renrilio.activity.FirstActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;
import app.util.AppUtils;

/**
 * Copies change-password screen settings into AppUtils statics. It also writes "Status" into
 * activity.designStatus, which the other config callbacks share.
 */
public class ChangePasswordConfigCallback implements Response.Listener {
    private final FirstActivity activity;

    public ChangePasswordConfigCallback(FirstActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        // The cast throws ClassCastException, which is not caught below, if the request delivers
        // anything other than a JSONArray.
        JSONArray myjArray = (JSONArray) response;
        try {
            // An empty array changes nothing, leaving both designStatus and the AppUtils values as
            // they were.
            if (myjArray.length() > 0) {
                JSONObject jsonObject = myjArray.getJSONObject(0);
                activity.designStatus = jsonObject.getString("Status");
                // The comparison ignores case, so "TRUE" or "true" also count, while a value like
                // "yes" falls to the last branch.
                if (activity.designStatus.equalsIgnoreCase("True")) {
                    AppUtils.changePasswordConfigStatus = "True";
                    // An empty string keeps the existing AppUtils value, so a blank field in the
                    // reply does not clear a style set earlier.
                    if (!jsonObject.getString("change_password_mainbg").equalsIgnoreCase(""))
                        AppUtils.changePasswordMainBg = jsonObject.getString("change_password_mainbg");
                    if (!jsonObject.getString("change_password_header_bottom_text").equalsIgnoreCase(""))
                        AppUtils.changePasswordHeaderBottomText = jsonObject.getString("change_password_header_bottom_text");
                    if (!jsonObject.getString("change_password_header_bottom_text_color").equalsIgnoreCase(""))
                        AppUtils.changePasswordHeaderBottomTextColor = jsonObject.getString("change_password_header_bottom_text_color");
                    if (!jsonObject.getString("change_password_submitbutton_txt").equalsIgnoreCase(""))
                        AppUtils.changePasswordSubmitButtonText = jsonObject.getString("change_password_submitbutton_txt");
                    if (!jsonObject.getString("change_password_submitbutton_txtcolor").equalsIgnoreCase(""))
                        jsonObject.getString("change_password_submitbutton_txtcolor");
                    if (!jsonObject.getString("change_password_submitbutton_bgcolor").equalsIgnoreCase(""))
                        jsonObject.getString("change_password_submitbutton_bgcolor");
                } else if (activity.designStatus.equalsIgnoreCase("False")) {
                    AppUtils.changePasswordConfigStatus = "False";
                    if (!jsonObject.getString("Message").equalsIgnoreCase(""))
                        jsonObject.getString("Message");
                } else {
                    AppUtils.changePasswordConfigStatus = "False";
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
