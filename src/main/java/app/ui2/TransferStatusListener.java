/*
 * Handles the JSON array reply to a forgot-password OTP request for ForgotPasswordFragment. It
 * dismisses the loader and stores the first element's Status in the owner's otpCode. When that
 * Status reads "True", it opens the owner's OTP dialog.
 */
package app.ui2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.widget.Toast;

import com.android.volley.Response;
import com.renrilio.renrilio.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.tapadoo.alerter.Alerter;

public class TransferStatusListener
        implements Response.Listener<JSONArray> {

    public final ForgotPasswordFragment owner;
    public final ProgressDialog progressDialog;

    public TransferStatusListener(ForgotPasswordFragment forgotPasswordFragment, ProgressDialog progressDialog) {
        this.owner = forgotPasswordFragment;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResponse(JSONArray response) {

        progressDialog.dismiss();

        try
        {
            // An empty array only closes the loader and shows nothing to the user; JSON errors are
            // only logged.
            if (response.length()>0)
            {
                JSONObject jsonObject = response.getJSONObject(0);

                owner.otpCode = jsonObject.getString("Status");
                // Status is compared ignoring case. "False" shows the server's Message in a
                // five-second Alerter banner, and any other value shows a generic error toast.
                if (owner.otpCode.equalsIgnoreCase("True")) {

                    ForgotPasswordFragment.showOtpDialog(owner);
                } else if (owner.otpCode.equalsIgnoreCase("False")) {

                    String errorMsg = jsonObject.getString("Message");
                    Alerter alerter = Alerter.create((Activity) owner.context);
                    alerter.setTitle("Error !");
                    alerter.setText(errorMsg);
                    alerter.setDuration(5000L);
                    alerter.setIcon(R.drawable.ic_error_outline_black_24dp);
                    alerter.setBackgroundColorRes(R.color.colorAccent);
                    alerter.show();
                } else {

                    Toast.makeText(owner.context.getApplicationContext(), R.string.error,
                            Toast.LENGTH_SHORT).show();
                }

            }
        } catch (JSONException e) {

            e.printStackTrace();
        }
    }
}
