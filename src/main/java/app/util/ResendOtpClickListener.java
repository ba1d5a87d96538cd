/*
 * Submits the OTP typed in the shared dialog field to sendtpass.aspx. On click it stores the text
 * in AppUtils.tpassOtp and rejects an empty value. If online, it shows a loader and queues a
 * Volley GET JsonArrayRequest. OtpVerifyResponseListener handles the reply and closes the OTP
 * dialog on success, while ErrorDismissListenerThree only closes the loader on failure.
 */
package app.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.renrilio.renrilio.R;

import app.api.ApiConfig;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonArrayRequest;

public final class ResendOtpClickListener implements View.OnClickListener {
    public final Activity activity;
    /**
     * Created lazily on the first online submission and reused for later clicks on this instance.
     */
    private RequestQueue requestQueue;

    public ResendOtpClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AppUtils.tpassOtp = AppUtils.edt_otp.getText().toString();
        // Only an exactly empty string is rejected. The error text is set on til_otp and no
        // request is made.
        if (AppUtils.tpassOtp.equals("")) {
            AppUtils.til_otp.setError("Enter OTP");
        } else if (AppUtils.isNetworkAvailable(activity)) {
            Activity activity = this.activity;
            // Captured at tap time, so the listener closes this dialog even if AppUtils.otpDialog
            // is replaced before the reply arrives.
            AlertDialog otpDialog = AppUtils.otpDialog;
            if (AppUtils.isNetworkAvailable(activity)) {
                ProgressDialog progress = ProgressDialog.show(activity, null, null, true);
                progress.setContentView(R.layout.custom_loader);
                ImageView imageView = (ImageView) app.ui.helpers.AppUtils.findViewWithBackground(0, progress.getWindow(), progress, R.id.gif_img_custom_loader);
                Glide.with(activity).load(R.drawable.asclate_mini).into(imageView);
                StringBuilder sb = new StringBuilder();
                // The URL reads BASE_URL, then sendtpass.aspx?ClientIDs=..., &MobileNo= and &otp=.
                // The OTP is appended unencoded, so 1234 gives ...&otp=1234.
                app.ui.helpers.AppUtils.appendFour(sb, ApiConfig.BASE_URL, "sendtpass.aspx?", "ClientIDs=", "YOUR_CLIENT_ID");
                sb.append("&MobileNo=").append(AppUtils.mobileNumber);
                sb.append("&otp=").append(AppUtils.tpassOtp);
                String url = sb.toString();
                Response.Listener ps = new OtpVerifyResponseListener(progress, activity, otpDialog);
                Response.ErrorListener err = new ErrorDismissListenerThree(progress);
                // GET with no body; Volley parses the reply into a JSONArray before calling the
                // listener.
                Request request = new JsonArrayRequest(Request.Method.GET, url, null, ps, err);
                if (requestQueue == null) {
                    requestQueue = Volley.newRequestQueue(activity.getApplicationContext());
                }
                RequestQueue q = requestQueue;
                // 60-second initial timeout with one retry, using the default backoff multiplier.
                request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                q.add(request);
            } else {
                app.ui.helpers.AppUtils.showActivityToast(activity, R.string.offline_text, activity.getApplicationContext(), Toast.LENGTH_SHORT);
            }
        } else {
            app.ui.helpers.AppUtils.showActivityToast(activity, R.string.offline_text, activity.getApplicationContext(), Toast.LENGTH_SHORT);
        }
    }
}
