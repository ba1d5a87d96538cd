/*
 * Handles the JSON reply to an Aadhar update lookup started from AadharUpdateFragment. On the
 * success code it closes both the progress and OTP dialogs, stores the returned data array in a
 * static field, opens the report fragment and clears the fragment's inputs and session values. Any
 * other code shows the server message. The progress dialog is dismissed on each path, including a
 * JSON parse failure.
 */
package app.ui2;

import android.app.Activity;
import android.app.ProgressDialog;

import com.renrilio.renrilio.activity.MainActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.ui.helpers.AppUtils;
import com.android.volley.Response;

public class AadharUpdateResponseListener implements Response.Listener {

    public final ProgressDialog dialog;
    public final AadharUpdateFragment owner;

    public AadharUpdateResponseListener(AadharUpdateFragment fragment, ProgressDialog progressDialog) {
        owner = fragment;
        dialog = progressDialog;
    }

    @Override
    public void onResponse(Object response) {
        JSONObject jsonObject = (JSONObject) response;

        try {
            // An object with no fields only closes the dialog and shows nothing else.
            if (jsonObject.length() != 0) {

                owner.errorCode = jsonObject.getString("error_code");

                if (owner.errorCode.equalsIgnoreCase("SPC-200")) {
                    dialog.dismiss();
                    owner.otpDialog.dismiss();

                    JSONArray jsonArray = jsonObject.getJSONArray("data");

                    // The report opens only when the array has two or more entries; one entry or
                    // none gives the error alert instead. The array reaches the report in its
                    // string form through a static field.
                    if (jsonArray.length() > 1) {
                        app.util.AppUtils.aadharUpdateReportJson = String.valueOf(jsonArray);
                        AadharUpdateReportFragment fragment = new AadharUpdateReportFragment();
                        String title = "Aadhar Update Report";
                        ((MainActivity) owner.context).loadFragment(fragment, title);
                        // Inputs, captcha, OTP and sessionId are reset after navigating, so the
                        // next lookup starts with empty values.
                        owner.aadharInput.setText("");
                        owner.captchaInput.setText("");
                        owner.otpInput.setText("");
                        owner.aadhar = "";
                        owner.captcha = "";
                        owner.otp = "";
                        owner.sessionId = "";
                    } else {
                        app.util.AppUtils.showErrorAlert((Activity) owner.context, "Didn't found any aadhar update");
                    }
                } else {
                    dialog.dismiss();
                    owner.message = jsonObject.getString("message");
                    app.util.AppUtils.showErrorAlert((Activity) owner.context, owner.message);
                }
            } else {
                dialog.dismiss();
            }

        } catch (JSONException e1) {
            e1.printStackTrace();
            dialog.dismiss();
        }

    }
}
