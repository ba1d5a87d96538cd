/*
 * Copies theme settings from element 0 of a JSON array response into static AppUtils fields. With
 * a True status, each non-empty key overwrites its field, and an empty value keeps the field's
 * previous value. AppUtils.themeStatus becomes "True" only for a True status and "False" for any
 * other status. An empty array leaves every field untouched.
 */
package app.aeps.handlers;

import com.renrilio.renrilio.activity.FirstActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppUtils;
import com.android.volley.Response;

public class ThemeConfigHandler implements Response.Listener {
public final FirstActivity activity;

    public ThemeConfigHandler(FirstActivity firstActivity) {
        this.activity = firstActivity;
    }

    @Override
    public void onResponse(Object response) {
        // The response must be a JSON array; any other type throws ClassCastException, which the
        // JSONException catch does not handle.
        JSONArray responseArray = (JSONArray) response;
        try {
            if (responseArray.length() > 0) {
                JSONObject jsonObject = responseArray.getJSONObject(0);
                // Status is kept in activity.designStatus, which the other FirstActivity handlers
                // also overwrite.
                activity.designStatus = jsonObject.getString("Status");
                if (activity.designStatus.equalsIgnoreCase("True")) {
                    // Set before any key is read, so if a later key is missing and getString
                    // throws, themeStatus is already "True" while only the fields handled before
                    // that key hold new values.
                    AppUtils.themeStatus = "True";
                    // Each key is read once to test for an empty string and again to store it; a
                    // blank value keeps whatever the field held. Keys are matched exactly as
                    // spelled, so Desboard_headcolor and Deshboard_headtxtcolor must arrive in
                    // that form.
                    if(!jsonObject.getString("App_name").equalsIgnoreCase("")) {
                        AppUtils.appName = jsonObject.getString("App_name");
                    }
                    if(!jsonObject.getString("Desboard_headcolor").equalsIgnoreCase("")) {
                        AppUtils.dashboardHeadColor = jsonObject.getString("Desboard_headcolor");
                    }
                    if(!jsonObject.getString("Deshboard_headtxtcolor").equalsIgnoreCase("")) {
                        AppUtils.dashboardHeadTextColor = jsonObject.getString("Deshboard_headtxtcolor");
                    }
                    // some values are only read, not stored
                    if(!jsonObject.getString("Shortcut_bgtopcolor").equalsIgnoreCase("")) {
                        // The value is read but discarded; the key must still be present, because
                        // getString throws on a missing key and stops the remaining assignments.
                        jsonObject.getString("Shortcut_bgtopcolor");
                    }
                    if(!jsonObject.getString("Shortcut_bgmiddlecolor").equalsIgnoreCase("")) {
                        jsonObject.getString("Shortcut_bgmiddlecolor");
                    }
                    if(!jsonObject.getString("Shortcut_bgbottomcolor").equalsIgnoreCase("")) {
                        jsonObject.getString("Shortcut_bgbottomcolor");
                    }
                    if(!jsonObject.getString("Shortcut_iconbgcolor").equalsIgnoreCase("")) {
                        AppUtils.shortcutIconBgColor = jsonObject.getString("Shortcut_iconbgcolor");
                    }
                    if(!jsonObject.getString("Shortcut_icontxtcolor").equalsIgnoreCase("")) {
                        AppUtils.shortcutIconTextColor = jsonObject.getString("Shortcut_icontxtcolor");
                    }
                    if(!jsonObject.getString("shortcut_icon_color").equalsIgnoreCase("")) {
                        AppUtils.shortcutIconColor = jsonObject.getString("shortcut_icon_color");
                    }
                    if(!jsonObject.getString("shortcut_icon_isactive").equalsIgnoreCase("")) {
                        // Stored as the raw string from the response, not converted to a boolean.
                        AppUtils.shortcutIconActive = jsonObject.getString("shortcut_icon_isactive");
                    }
                    if(!jsonObject.getString("Desboardmain_bgcolor").equalsIgnoreCase("")) {
                        // Only this key and Desboardmain_icontextcolor among the Desboardmain_
                        // keys reach AppUtils; the other three are read and discarded.
                        AppUtils.dashboardMainBgColor = jsonObject.getString("Desboardmain_bgcolor");
                    }
                    if(!jsonObject.getString("Desboardmain_iconbgcolor").equalsIgnoreCase("")) {
                        jsonObject.getString("Desboardmain_iconbgcolor");
                    }
                    if(!jsonObject.getString("Desboardmain_iconbordercolor").equalsIgnoreCase("")) {
                        jsonObject.getString("Desboardmain_iconbordercolor");
                    }
                    if(!jsonObject.getString("Desboardmain_categorytextcolor").equalsIgnoreCase("")) {
                        jsonObject.getString("Desboardmain_categorytextcolor");
                    }
                    if(!jsonObject.getString("Desboardmain_icontextcolor").equalsIgnoreCase("")) {
                        AppUtils.dashboardMainIconTextColor = jsonObject.getString("Desboardmain_icontextcolor");
                    }
                    if(!jsonObject.getString("Background_Ripple_Effect_Color").equalsIgnoreCase("")) {
                        jsonObject.getString("Background_Ripple_Effect_Color");
                    }
                    if(!jsonObject.getString("Icon_Color").equalsIgnoreCase("")) {
                        AppUtils.iconColor = jsonObject.getString("Icon_Color");
                    }
                    if(!jsonObject.getString("Icon_Isactive").equalsIgnoreCase("")) {
                        // Kept as text, like shortcut_icon_isactive above.
                        AppUtils.iconActive = jsonObject.getString("Icon_Isactive");
                    }
                } else if (activity.designStatus.equalsIgnoreCase("False")) {
                    // For False, the message is only read into a local and is not shown.
                    AppUtils.themeStatus = "False";
                    String stsMessage;
                    if (!jsonObject.getString("Message").equalsIgnoreCase("")) {
                        stsMessage = jsonObject.getString("Message");
                    }
                } else {
                    // Any other status, such as an empty string, also switches the theme off, but
                    // unlike the False branch it reads no Message.
                    AppUtils.themeStatus = "False";
                }
            }
        } catch (JSONException ex) {
            // A missing key or a non-object element stops processing here; fields already assigned
            // keep their new values and the rest keep their old ones.
            ex.printStackTrace();
        }
    }
}
