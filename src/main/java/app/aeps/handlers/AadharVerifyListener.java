/*
 * Handles the reply to an Aadhar OTP verification. For a non-empty reply the error_code is stored
 * on the activity. Code 333 parses the data object, closes the OTP and progress dialogs, shows the
 * holder's details and clears the OTP, captcha and session fields. Any other code stores the
 * message and shows it in an error alert.
 */
package app.aeps.handlers;

import android.app.ProgressDialog;

import com.renrilio.renrilio.activity.Aadhar_Verify_Activity;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppUtils;
import com.android.volley.Response;

public class AadharVerifyListener implements Response.Listener {
    public final Aadhar_Verify_Activity activity;
    public final ProgressDialog progressDialog;

    public AadharVerifyListener(Aadhar_Verify_Activity activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResponse(Object response) {
        JSONObject jobj = (JSONObject) response;
        try {
            if (jobj.length() != 0) {
                activity.errorCode = jobj.getString("error_code");
                // Only this exact code takes the success path; the comparison ignores case.
                if (activity.errorCode.equalsIgnoreCase("333")) {

                    JSONObject data = jobj.getJSONObject("data");
                    String name = data.getString("name").trim();
                    // The number comes from the activity, not the reply, so it is read here before
                    // the reset below clears aadharNumber.
                    String aadhar = activity.aadharNumber;
                    String address = data.getString("address").trim();

                    String gender = data.getString("gender").trim();
                    String dob = data.getString("dob").trim();

                    // Both dialogs close before the details are shown. A missing key above throws
                    // before this point, which leaves the OTP dialog open.
                    activity.otpDialog.dismiss();
                    progressDialog.dismiss();
                    activity.showAadharDetails(aadhar, name, dob, gender, address);
                    activity.aadharOtpEdit.setText("");
                    activity.captchaEdit.setText("");
                    activity.aadharNumber = "";
                    activity.sessionId = "";
                    activity.otp = "";
                } else {
                    progressDialog.dismiss();
                    activity.message = jobj.getString("message");
                    AppUtils.showErrorAlert(activity, activity.message);
                }
            } else {
                progressDialog.dismiss();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // On a parse failure only the progress dialog closes, and the session fields keep
            // their values for another attempt.
            progressDialog.dismiss();
        }
    }
}
