package app.ui2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.renrilio.renrilio.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import app.api.ApiConfig;
import app.util.AppUtils;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.android.volley.toolbox.JsonArrayRequest;

/**
 * Submits the OTP and a new password for the fragment's stored phone number.
 */
public class ForgotPasswordOtpSubmitClickListener implements View.OnClickListener {
    public final ForgotPasswordFragment owner;
    private RequestQueue requestQueue;

    public ForgotPasswordOtpSubmitClickListener(ForgotPasswordFragment forgotPasswordFragment) {
        owner=forgotPasswordFragment;
    }

    @Override
    public void onClick(View v) {
        // newPassword holds the OTP field and confirmPassword holds the new password. The URL
        // sends them as otp and New_Password.
        owner.newPassword = owner.otpEditText.getText().toString();
        owner.confirmPassword = owner.passwordEditText.getText().toString();

        // Only the first empty field gets an error, and nothing is sent until both are filled.
        if (owner.newPassword.equals(""))
            owner.otpInputLayout.setError("Enter OTP");
        else if (owner.confirmPassword.equals(""))
            owner.passwordInputLayout.setError("Enter New Password");
        else {

            if (AppUtils.isNetworkAvailable((Activity) owner.context)) {
                if (AppUtils.isNetworkAvailable((Activity) owner.context)) {
                    final ProgressDialog dialog = ProgressDialog.show(owner.context, null, null, true);
                    dialog.setContentView(R.layout.custom_loader);
                    ImageView gifimage = (ImageView) app.ui.helpers.AppUtils.findViewWithBackground(0, dialog.getWindow(), dialog, R.id.gif_img_custom_loader);
                    app.ui.helpers.AppUtils.loadImageIntoView(R.drawable.asclate_mini, Glide.with(owner.context), gifimage);
                    // Every user value is percent-encoded, so a space, & or + in the password
                    // cannot split or alter the query parameters.
                    String OTP_SEND_URL = new StringBuilder().append(ApiConfig.BASE_URL).append("Otpcheck.aspx?").append("ClientIDs=").append("179").append("&mobileno=").append(encodeParam(owner.phoneNumber)).append("&otp=").append(encodeParam(owner.newPassword)).append("&New_Password=").append(encodeParam(owner.confirmPassword)).toString();


                    Request jsonObjectRequest = new JsonArrayRequest(Request.Method.GET, OTP_SEND_URL, null,
                            new StatusResponseListener9(owner,dialog
                            ), new ForgotPasswordOtpErrorListener(owner));

                    if (requestQueue == null) {
                        requestQueue = Volley.newRequestQueue(owner.context.getApplicationContext());
                    }
                    int socketTimeout = 60000;
                    // This gives a 60 s timeout and one retry. The multiplier 1.0 keeps the retry
                    // at 60 s, so the worst case is about 120 s.
                    DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
                    jsonObjectRequest.setRetryPolicy((policy));
                    requestQueue.add(jsonObjectRequest);
                } else {
                    Toast.makeText(owner.context.getApplicationContext(), owner.getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(owner.context.getApplicationContext(), owner.getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * URLEncoder writes a space as '+', which is then swapped for %20. A literal '+' is already
     * %2B, so "a b+c" becomes "a%20b%2Bc".
     */
    private static String encodeParam(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            // Every JVM must support UTF-8, so this is not expected to run.
            throw new IllegalStateException(e);
        }
    }
}
