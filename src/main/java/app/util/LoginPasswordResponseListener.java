package app.util;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.android.volley.Response;
import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.FirstActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Login step 2 (mobile number and password) answered: on success the member id waits for the OTP
 * and the step 3 dialog (T-PIN and OTP, LoginOtpClickListener) opens; otherwise the server's message
 * is shown.
 */
public final class LoginPasswordResponseListener implements Response.Listener {
    public final ProgressDialog dialog;
    public final FirstActivity activity;
    public final String mobileNumber;
    public final SharedPreferences preferences;
    public final String password;

    public LoginPasswordResponseListener(ProgressDialog dialog, FirstActivity activity, String mobileNumber, SharedPreferences preferences, String password) {
        this.dialog = dialog;
        this.activity = activity;
        this.mobileNumber = mobileNumber;
        this.preferences = preferences;
        this.password = password;
    }

    @Override
    public void onResponse(Object response) {
        JSONArray array = (JSONArray) response;
        dialog.dismiss();
        try {
            if (array.length() > 0) {
                JSONObject reply = array.getJSONObject(0);
                String status = reply.getString("Status");
                if (status.equalsIgnoreCase("True")) {
                    AppUtils.mobileNumber = mobileNumber;
                    AppUtils.pendingMemberId = reply.getString("Member_Id");
                    AppUtils.cPassword = password;
                    showOtpDialog();
                } else {
                    AppUtils.showErrorAlert(activity, reply.getString("Message"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void showOtpDialog() {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_login_otp_layout, null);
        AppUtils.edtTpass = view.findViewById(R.id.edt_tpass_login_otp);
        AppUtils.tilLoginOtp = view.findViewById(R.id.til_otp_login_otp);
        AppUtils.edtLoginOtp = view.findViewById(R.id.edt_otp_login_otp);
        Button verifyButton = view.findViewById(R.id.btn_verify_login_otp);
        Button cancelButton = view.findViewById(R.id.btn_cancel_login_otp);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(view);
        builder.setCancelable(false);
        AppUtils.loginDialog = builder.create();
        AppUtils.loginDialog.show();
        AppUtils.loginDialogOpen = true;

        verifyButton.setOnClickListener(new LoginOtpClickListener(activity, preferences, password));
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.loginDialogOpen = false;
                AppUtils.loginDialog.dismiss();
            }
        });
    }
}
