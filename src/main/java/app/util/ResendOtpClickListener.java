package app.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.ImageView;

import com.renrilio.renrilio.R;

import app.api.ApiConfig;
import app.common.utlity;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonArrayRequest;

public final class ResendOtpClickListener implements View.OnClickListener {
    public final Activity activity;

    public ResendOtpClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AppUtils.tpassOtp = AppUtils.edtOtp.getText().toString();
        if (AppUtils.tpassOtp.equals("")) {
            AppUtils.tilOtp.setError("Enter OTP");
        } else if (AppUtils.isNetworkAvailable(activity)) {
            Activity activity = this.activity;
            AlertDialog otpDialog = AppUtils.otpDialog;
            if (AppUtils.isNetworkAvailable(activity)) {
                ProgressDialog progress = ProgressDialog.show(activity, null, null, true);
                progress.setContentView(R.layout.custom_loader);
                ImageView imageView = (ImageView) utlity.findViewWithBackground(0, progress.getWindow(), progress, R.id.gif_img_custom_loader);
                Glide.with(activity).o(R.drawable.asclate_mini).v(imageView);
                StringBuilder sb = new StringBuilder();
                utlity.appendFourParts(sb, ApiConfig.BASE_URL, "sendtpass.aspx?", "ClientIDs=", "YOUR_CLIENT_ID");
                sb.append("&MobileNo=").append(AppUtils.mobileNumber);
                sb.append("&otp=").append(AppUtils.tpassOtp);
                String url = sb.toString();
                Response.Listener ps = new OtpVerifyResponseListener(progress, activity, otpDialog);
                Response.ErrorListener err = new ErrorDismissListenerThree(progress);
                Request request = new JsonArrayRequest(0, url, null, ps, err);
                RequestQueue q = Volley.newRequestQueue(activity);
                request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
                q.add(request);
            } else {
                utlity.showToastFromActivity(activity, R.string.offline_text, activity.getApplicationContext(), 0);
            }
        } else {
            utlity.showToastFromActivity(activity, R.string.offline_text, activity.getApplicationContext(), 0);
        }
    }
}
