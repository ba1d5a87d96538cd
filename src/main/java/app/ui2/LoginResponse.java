/*
 * Handles the reply to a mobile-number login check made from MobileNumberFragment. It closes the
 * progress dialog, reads Status and Message from the first array element, and picks one of four
 * outcomes. Success calls the host activity with true; the "already used in another device"
 * message opens a confirmation dialog whose callbacks hold this listener; "Mobile Number Not
 * Registor" calls the host with false and shows a banner; any other failure shows only the banner.
 */
package app.ui2;

import android.app.Activity;
import android.app.ProgressDialog;

import com.android.volley.Response;
import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.FirstActivity;

import com.shashank.sony.fancydialoglib.Animation;
import com.shashank.sony.fancydialoglib.FancyAlertDialog;
import com.shashank.sony.fancydialoglib.Icon;
import com.tapadoo.alerter.Alerter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginResponse implements Response.Listener {
    /**
     * owner.callback must be a FirstActivity and owner.context an Activity, because both are cast
     * on use.
     */
    public final MobileNumberFragment owner;
    public final ProgressDialog progressDialog;
    public final String phoneNumber;

    public LoginResponse(MobileNumberFragment owner, ProgressDialog progressDialog, String phoneNumber) {

        this.owner = owner;
        this.progressDialog = progressDialog;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void onResponse(Object response) {
        JSONArray jsonArray = (JSONArray) response;
        // Dismissed before parsing, so the dialog closes even for an empty array or bad JSON.
        progressDialog.dismiss();
        try {
            // An empty array produces no reaction beyond dismissing the dialog.
            if (jsonArray.length() > 0) {
                JSONObject jsonObject = jsonArray.getJSONObject(0);
                String status = jsonObject.getString("Status");
                String message = jsonObject.getString("Message");
                if (status.equalsIgnoreCase("True")) {
                    // Boolean.parseBoolean ignores letter case, so a status of "TRUE" passes true
                    // to the host.
                    if (message.equalsIgnoreCase("Success")) {
                        ((FirstActivity) owner.callback).showLoginOrRegistration(Boolean.parseBoolean(status), phoneNumber);
                    } else if (message.equalsIgnoreCase
                            ("Your ID is already used in another device. If you want login in this device please click on YES Button.")) {
                        // The message must match the long text exactly, ignoring case; any other
                        // message with Status True does nothing.
                        FancyAlertDialog.Builder dialogBuilder = new FancyAlertDialog.Builder((Activity) owner.context);
                        dialogBuilder.setTitle("Confirmation ? ");
                        dialogBuilder.setMessage(message);
                        dialogBuilder.setNegativeBtnText("No");
                        dialogBuilder.setPositiveBtnText("Yes");
                        dialogBuilder.setAnimation(Animation.POP);
                        // The dialog cannot be cancelled, so the user must press Yes or No.
                        dialogBuilder.isCancellable(false);
                        dialogBuilder.setIcon(R.drawable.ic_info_white, Icon.Visible);
                        // The Yes callback gets the status string; the No callback gets only this
                        // listener.
                        dialogBuilder.OnPositiveClicked(new FirstActivityCallback(this, status));
                        dialogBuilder.OnNegativeClicked(new FinishAffinityCallback(this));
                        dialogBuilder.build();
                    }
                } else {
                    // Here Boolean.parseBoolean(status) is false for any status other than "true",
                    // such as "False", so the host gets false.
                    if (message.equalsIgnoreCase("Mobile Number Not Registor")) {
                        ((FirstActivity) owner.callback).showLoginOrRegistration(Boolean.parseBoolean(status), phoneNumber);
                        Alerter banner = Alerter.create((Activity) owner.context);
                        banner.setTitle("Alert !");
                        banner.setText(message);
                        // The banner stays for 5000 ms, which is 5 seconds.
                        banner.setDuration(5000L);
                        banner.setIcon(R.drawable.ic_error_outline_black_24dp);
                        banner.setBackgroundColorRes(R.color.colorAccent);
                        banner.show();
                    } else {
                        Alerter banner = Alerter.create((Activity) owner.context);
                        banner.setTitle("Alert !");
                        banner.setText(message);
                        banner.setDuration(5000L);
                        banner.setIcon(R.drawable.ic_error_outline_black_24dp);
                        banner.setBackgroundColorRes(R.color.colorAccent);
                        banner.show();
                    }
                }
            }

        } catch (JSONException e) {
            // JSON errors are only printed; the progress dialog has already been dismissed.
            e.printStackTrace();
        }
    }

}
