package app.ui2;

import android.app.Activity;
import android.app.ProgressDialog;

import com.android.volley.Response;
import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.FirstActivity;

import app.ui.banner.BannerView;
import app.ui.banner.StatusBanner;
import app.ui.dialog.ConfirmDialogBuilder;
import app.ui.dialog.DialogStyle;
import app.ui.dialog.IconVisibility;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the login check response: dismisses the progress dialog, then acts on Status and Message
 * of the first array element.
 */
public class LoginResponse implements Response.Listener {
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
        // Dismissed before parsing, so the dialog closes even for an empty array or a JSON error.
        progressDialog.dismiss();
        try {
            if (jsonArray.length() > 0) {
                JSONObject jsonObject = jsonArray.getJSONObject(0);
                String status = jsonObject.getString("Status");
                String message = jsonObject.getString("Message");
                // Only "Success" and the exact device-in-use text are handled when Status is
                // "True"; any other message shows nothing.
                if (status.equalsIgnoreCase("True")) {
                    // Status equals "True" here, and parseBoolean ignores case, so this always
                    // passes true.
                    if (message.equalsIgnoreCase("Success")) {
                        ((FirstActivity) owner.callback).showLoginOrRegistration(Boolean.parseBoolean(status), phoneNumber);
                    } else if (message.equalsIgnoreCase
                            ("Your ID is already used in another device. If you want login in this device please click on YES Button.")) {
                        // Non-cancelable, so the user must pick Yes or No. Yes runs
                        // FirstActivityCallback with the status, and No runs
                        // FinishAffinityCallback.
                        ConfirmDialogBuilder dialogBuilder = new ConfirmDialogBuilder((Activity) owner.context);
                        dialogBuilder.title = "Confirmation ? ";
                        dialogBuilder.message = message;
                        dialogBuilder.negativeLabel = "No";
                        dialogBuilder.positiveLabel = "Yes";
                        dialogBuilder.style = DialogStyle.POP;
                        dialogBuilder.cancelable = false;
                        dialogBuilder.iconRes = R.drawable.ic_info_white;
                        dialogBuilder.iconVisibility = IconVisibility.Visible;
                        dialogBuilder.positiveAction = new FirstActivityCallback(this, status);
                        dialogBuilder.negativeAction = new FinishAffinityCallback(this);
                        dialogBuilder.show();
                    }
                } else {
                    // Matched against this exact spelling. Status is not "True" in this branch, so
                    // parseBoolean always gives false.
                    if (message.equalsIgnoreCase("Mobile Number Not Registor")) {
                        ((FirstActivity) owner.callback).showLoginOrRegistration(Boolean.parseBoolean(status), phoneNumber);
                        StatusBanner banner = StatusBanner.make((Activity) owner.context);
                        BannerView titleView = banner.bannerView;
                        // bannerView may be null; title and text are set only when it exists.
                        if (titleView != null) {
                            titleView.setTitle("Alert !");
                        }
                        BannerView textView = banner.bannerView;
                        if (textView != null) {
                            textView.setText(message);
                        }
                        banner.setDuration(5000L);
                        banner.setIcon(R.drawable.ic_error_outline_black_24dp);
                        banner.setBackgroundColor(R.color.colorAccent);
                        banner.show();
                    } else {
                        // Other failure messages show the same banner without any navigation.
                        StatusBanner banner = StatusBanner.make((Activity) owner.context);
                        BannerView titleView = banner.bannerView;
                        if (titleView != null) {
                            titleView.setTitle("Alert !");
                        }
                        BannerView textView = banner.bannerView;
                        if (textView != null) {
                            textView.setText(message);
                        }
                        banner.setDuration(5000L);
                        banner.setIcon(R.drawable.ic_error_outline_black_24dp);
                        banner.setBackgroundColor(R.color.colorAccent);
                        banner.show();
                    }
                }
            }

        } catch (JSONException e) {
            // A missing "Status" or "Message" key ends up here, with no message shown to the user.
            e.printStackTrace();
        }
    }

}
