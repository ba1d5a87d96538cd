/*
 * Handles the login reply, a JSON array whose first object carries Status. On True it copies the
 * member's details into AppUtils statics, saves them with the transaction PIN into the given
 * preferences, writes the tracking preferences, and then has FirstActivity open the home screen
 * for the member's role and toggle GPS tracking. Otherwise it shows the server's Message. For the
 * logged-in-on-another-device message it also wipes the stored session and goes back to the splash
 * and login flow.
 */
package app.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.Response;
import com.renrilio.renrilio.activity.FirstActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.api.ApiConfig;

public final class LoginResponseListener implements Response.Listener {
    public final ProgressDialog progressDialog;
    public final SharedPreferences preferences;
    public final Activity activity;
    public final String transactionPin;

    public LoginResponseListener(ProgressDialog progressDialog, String transactionPin, SharedPreferences preferences, Activity activity) {
        this.progressDialog = progressDialog;
        this.transactionPin = transactionPin;
        this.preferences = preferences;
        this.activity = activity;
    }

    @Override
    public void onResponse(Object object) {
        JSONArray responseArray = (JSONArray) object;
        try {
            // Dismissed before parsing, so every outcome, including an empty array, closes the
            // loader.
            progressDialog.dismiss();
            if (responseArray.length() > 0) {
                JSONObject child = responseArray.getJSONObject(0);
                String memberStatus = child.getString("Status");
                // Matched ignoring case; any other Status value takes the message branch.
                if (memberStatus.equalsIgnoreCase("True")) {

                    AppUtils.beneficiaryType = "";
                    AppUtils.loginName = child.getString("Name");
                    AppUtils.loginMemberId = child.getString("Member_Id");
                    AppUtils.email = child.getString("Email_Id");
                    AppUtils.loginMobileNumber = child.getString("Mobile_Number");
                    AppUtils.memberRole = child.getString("Member_Role");

                    String popupStatus = child.getString("Popup_Status");
                    // The login values are mirrored into the session fields, such as userRole and
                    // memberId, that other screens read.
                    AppUtils.userRole = AppUtils.memberRole;
                    AppUtils.memberName = AppUtils.loginName;
                    AppUtils.memberId = AppUtils.loginMemberId;
                    AppUtils.email = AppUtils.email;
                    AppUtils.mobileNumber = AppUtils.loginMobileNumber;
                    // pendingMemberId is copied into rfxToken before it is cleared below; doing it
                    // in the other order would leave rfxToken empty.
                    AppUtils.rfxToken = AppUtils.pendingMemberId;
                    AppUtils.transactionPassword = transactionPin;

                    AppUtils.randomDigits = "";
                    AppUtils.randomLetters = "";
                    AppUtils.randomUpperLetters = "";
                    AppUtils.pendingMemberId = "";

                    // Each key is saved with its own apply, and isLogged is written after all the
                    // member details.
                    preferences.edit().putString("name", AppUtils.memberName).apply();
                    preferences.edit().putString("id", AppUtils.memberId).apply();
                    preferences.edit().putString("email", AppUtils.email).apply();
                    preferences.edit().putString("phone", AppUtils.mobileNumber).apply();
                    preferences.edit().putString("t_pin", AppUtils.transactionPassword).apply();
                    // Stores the caller-info URL with the mobileno value left open, so a number
                    // can be appended to it.
                    preferences.edit().putString("call_url", ApiConfig.BASE_URL + "CallerInfo.aspx?mobileno=").apply();
                    preferences.edit().putString("call_popup_status_url", popupStatus).apply();

                    preferences.edit().putBoolean("isLogged", true).apply();

                    // A separate preferences file gets the member id, Client_Id and the location
                    // page URL.
                    SharedPreferences trackPrefs = activity.getSharedPreferences("com.example.renrilio.gpstracker.prefs", Context.MODE_PRIVATE);
                    trackPrefs.getBoolean("currentlyTracking", false);

                    SharedPreferences.Editor editor = trackPrefs.edit();
                    editor.putString("id", AppUtils.memberId);
                    editor.putString("clint_id", child.getString("Client_Id"));
                    editor.putString("url", ApiConfig.BASE_URL + "location.aspx?");
                    editor.apply();

                    AppUtils.loginDialogOpen = false;

                    ((FirstActivity) activity).openHomeForRole(AppUtils.memberRole);

                    ((FirstActivity) activity).toggleGpsTracking();
                } else {
                    String message = child.getString("Message");

                    // Messages are matched as exact strings ignoring case; any other message falls
                    // to the last branch and gets the same error alert.
                    if (message.equalsIgnoreCase("Transection Password Wrong")) {
                        AppUtils.showErrorAlert(activity, message);
                    } else if (message.equalsIgnoreCase("Member Id Already Login In Another Device Please Contact To Admin")) {
                        // Removes every stored session key, including password, before returning
                        // to login, so the next start does not find a logged-in session.
                        preferences.edit().remove("name").apply();
                        preferences.edit().remove("id").apply();
                        preferences.edit().remove("email").apply();
                        preferences.edit().remove("phone").apply();
                        preferences.edit().remove("password").apply();
                        preferences.edit().remove("t_pin").apply();
                        preferences.edit().remove("isLogged").apply();

                        ((FirstActivity) activity).showSplashAndLogin();

                        AppUtils.showErrorAlert(activity, message);
                    } else {
                        AppUtils.showErrorAlert(activity, message);
                    }
                }
            }
        } catch (JSONException e) {
            progressDialog.dismiss();
            e.printStackTrace();
            // Reached when a required key is missing, for example Name on a True status; the
            // generic alert is shown and no navigation happens.
            AppUtils.showErrorAlert(activity);
        }
    }
}
