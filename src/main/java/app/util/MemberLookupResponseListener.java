/*
 * Handles the member lookup reply, a JSON array whose first object carries Status. On "True" it
 * stores the saved phone and the returned Member_Id in AppUtils, adds SecondTpinFragment into
 * relativeLayout1 of FirstActivity and starts a KYC status check. On "False" it removes the stored
 * login keys, sends FirstActivity back to splash and login, and shows the server Message. Any
 * other Status, or a parse failure, shows a generic error toast.
 */
package app.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.FirstActivity;

import app.ui2.SecondTpinFragment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;
import com.android.volley.Response;

public final class MemberLookupResponseListener implements Response.Listener {
    public final ProgressDialog dialog;
    public final SharedPreferences preferences;
    public final Activity activity;

    public MemberLookupResponseListener(ProgressDialog dialog, SharedPreferences prefs, Activity activity) {
        this.dialog = dialog;
        this.preferences = prefs;
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        // The reply must be a JSONArray and the activity a FirstActivity. Otherwise the casts
        // throw ClassCastException, which the JSONException handler does not catch.
        JSONArray array = (JSONArray) response;
        dialog.dismiss();
        try {
            // An empty array only dismisses the dialog and shows nothing.
            if (array.length() > 0) {
                JSONObject reply = array.getJSONObject(0);
                String status = reply.getString("Status");
                if (status.equalsIgnoreCase("True")) {
                    AppUtils.mobileNumber = this.preferences.getString("phone", "");
                    AppUtils.memberId = reply.getString("Member_Id");
                    SecondTpinFragment fragment = new SecondTpinFragment();
                    FragmentManager fm = ((FirstActivity) this.activity).getSupportFragmentManager();
                    FragmentTransaction ft = fm.beginTransaction();
                    // commitAllowingStateLoss lets the fragment be added even after the activity
                    // has saved its state; in that case the change may be lost on restore.
                    ft.add(R.id.relativeLayout1, fragment, "T PIN");
                    ft.commitAllowingStateLoss();
                    AppUtils.checkKycStatus(this.activity);
                } else if (status.equalsIgnoreCase("False")) {
                    // Each key removal is its own apply() call. All seven are written
                    // asynchronously, but in-memory reads see them at once.
                    this.preferences.edit().remove("name").apply();
                    this.preferences.edit().remove("id").apply();
                    this.preferences.edit().remove("email").apply();
                    this.preferences.edit().remove("phone").apply();
                    this.preferences.edit().remove("password").apply();
                    this.preferences.edit().remove("t_pin").apply();
                    this.preferences.edit().remove("isLogged").apply();
                    ((FirstActivity) this.activity).showSplashAndLogin();
                    // Message is read only after the preferences are cleared and the screen is
                    // switched. A reply lacking it therefore still logs the user out before the
                    // generic error toast appears.
                    String message = reply.getString("Message");
                    AppUtils.showErrorAlert(this.activity, message);
                } else {
                    Toast.makeText(this.activity.getApplicationContext(), R.string.error, Toast.LENGTH_SHORT).show();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(this.activity.getApplicationContext(), R.string.error, Toast.LENGTH_SHORT).show();
        }
    }
}
