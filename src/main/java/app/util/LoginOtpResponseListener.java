/*
 * Handles the server's reply to an OTP login request by reading the first JSON object of the reply
 * array. On a "True" status it copies the member's details into static AppUtils fields and saves
 * them in two SharedPreferences stores. It then closes the login dialogs, toggles GPS tracking on
 * the hosting activity and opens a main screen chosen by the member role. Any other status shows
 * the server's Message in an error alert, and a missing JSON key falls into the JSONException
 * handler, which shows a generic alert.
 */
package app.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.renrilio.renrilio.activity.FirstActivity;
import com.renrilio.renrilio.activity.MainActivity;
import com.renrilio.renrilio.activity.MainDistributerActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.api.ApiConfig;
import com.android.volley.Response;

/**
 * Volley listener created for each request; its fields carry the progress dialog, the entered
 * credentials and the hosting activity from the calling screen into the callback.
 */
public final class LoginOtpResponseListener implements Response.Listener {
    public final ProgressDialog dialog;
    public final String tPin;
    public final SharedPreferences preferences;
    public final String password;
    public final Activity activity;

    public LoginOtpResponseListener(ProgressDialog dialog, String tPin, SharedPreferences prefs, String password, Activity activity) {
        this.dialog = dialog;
        this.tPin = tPin;
        this.preferences = prefs;
        this.password = password;
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        // The raw listener type leaves this cast unchecked; a reply that is not a JSON array
        // throws ClassCastException, which the catch below does not handle.
        JSONArray array = (JSONArray) response;
        try {
            // Dismissed before parsing so the spinner closes for every parsed reply; with an empty
            // array nothing else happens and the user stays on the current screen.
            dialog.dismiss();
            if (array.length() > 0) {
                JSONObject reply = array.getJSONObject(0);
                String status = reply.getString("Status");
                // The comparison ignores case, so "true" or "TRUE" also count as success.
                if (status.equalsIgnoreCase("True")) {
                    AppUtils.beneficiaryType = "";
                    AppUtils.loginName = reply.getString("Name");
                    AppUtils.loginMemberId = reply.getString("Member_Id");
                    AppUtils.email = reply.getString("Email_Id");
                    AppUtils.loginMobileNumber = reply.getString("Mobile_Number");
                    String popupStatus = reply.getString("Popup_Status");
                    AppUtils.memberName = AppUtils.loginName;
                    AppUtils.memberId = AppUtils.loginMemberId;
                    AppUtils.email = AppUtils.email;
                    AppUtils.mobileNumber = AppUtils.loginMobileNumber;
                    AppUtils.userRole = reply.getString("Member_Role");
                    // The pending member id is copied into rfxToken before it is cleared below;
                    // swapping these two steps would store an empty token.
                    AppUtils.rfxToken = AppUtils.pendingMemberId;
                    AppUtils.transactionPassword = tPin;
                    AppUtils.randomDigits = "";
                    AppUtils.randomLetters = "";
                    AppUtils.randomUpperLetters = "";
                    AppUtils.pendingMemberId = "";
                    // Each key is written with its own editor and an asynchronous apply(); these
                    // keys go to the store passed in, which is separate from the tracking store
                    // opened below.
                    preferences.edit().putString("name", AppUtils.memberName).apply();
                    preferences.edit().putString("id", AppUtils.memberId).apply();
                    preferences.edit().putString("email", AppUtils.email).apply();
                    preferences.edit().putString("phone", AppUtils.mobileNumber).apply();
                    preferences.edit().putString("password", password).apply();
                    preferences.edit().putString("t_pin", AppUtils.transactionPassword).apply();
                    preferences.edit().putString("call_url", ApiConfig.BASE_URL + "CallerInfo.aspx?mobileno=").apply();
                    preferences.edit().putBoolean("call_popup_status", true).apply();
                    preferences.edit().putString("call_popup_status_url", popupStatus).apply();
                    preferences.edit().putBoolean("isLogged", true).apply();
                    // This second store, opened by name, receives the member id, the client id and
                    // the location endpoint URL, and marks the first app load as done.
                    SharedPreferences sharedPreferences = activity.getSharedPreferences("com.example.renrilio.gpstracker.prefs", Context.MODE_PRIVATE);
                    sharedPreferences.getBoolean("currentlyTracking", false);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putBoolean("firstTimeLoadingApp", false);
                    editor.putString("id", AppUtils.memberId);
                    editor.putString("clint_id", reply.getString("Client_Id"));
                    editor.putString("url", ApiConfig.BASE_URL + "location.aspx?");
                    editor.apply();
                    AppUtils.loginDialogOpen = false;
                    AppUtils.loginDialog.dismiss();
                    ((FirstActivity) activity).toggleGpsTracking();
                    // Retailer opens MainActivity, while Distributor, Master Distributor and State
                    // Head all open MainDistributerActivity; any other role starts no activity.
                    // The flags clear the existing task so that Back does not return to this
                    // screen.
                    if (reply.getString("Member_Role").equalsIgnoreCase("Retailer")) {
                        Intent i = new Intent(activity, MainActivity.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        activity.startActivity(i);
                    } else if (reply.getString("Member_Role").equalsIgnoreCase("Distributor")) {
                        Intent i = new Intent(activity, MainDistributerActivity.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        activity.startActivity(i);
                    } else if (reply.getString("Member_Role").equalsIgnoreCase("Master Distributor")) {
                        Intent i = new Intent(activity, MainDistributerActivity.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        activity.startActivity(i);
                    } else if (reply.getString("Member_Role").equalsIgnoreCase("State Head")) {
                        Intent i = new Intent(activity, MainDistributerActivity.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        activity.startActivity(i);
                    }
                } else {
                    String msg = reply.getString("Message");
                    AppUtils.showErrorAlert(activity, msg);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            dialog.dismiss();
            AppUtils.showErrorAlert(activity);
        }
    }
}
