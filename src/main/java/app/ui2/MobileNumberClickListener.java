/*
 * Checks the mobile number typed into the Eshram fragment and, if it passes and the network is up,
 * sends a GET request for an OTP while a loader dialog is shown. The number is stored on the
 * fragment before the checks, so the response listeners can read it from there. The request queue
 * is created on the first click and reused by later clicks on the same listener.
 */
package app.ui2;

import app.api.ApiConfig;
import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.renrilio.renrilio.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.ui.helpers.AppUtils;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;

public class MobileNumberClickListener implements View.OnClickListener {
    public final TextInputEditText mobileInput;
    public final EshramFragment owner;
    public final TextInputLayout mobileLayout;
    private RequestQueue sharedQueue;

    public MobileNumberClickListener(EshramFragment fragment, TextInputEditText mobileInput, TextInputLayout mobileLayout) {
        owner = fragment;
        this.mobileInput = mobileInput;
        this.mobileLayout = mobileLayout;
    }

    @Override
    public void onClick(View v) {
        owner.mobileNumber = AppUtils.trimmedInputText(mobileInput);
        // Empty input and input shorter than 10 characters get separate errors; longer input is
        // not rejected here, so 11 digits passes.
        if (owner.mobileNumber.equalsIgnoreCase("")) {
            mobileLayout.setError("Enter Mobile Number");
            mobileInput.requestFocus();
        } else if (owner.mobileNumber.length() < 10) {
            mobileLayout.setError("Enter 10-Digit Mobile Number");
            mobileInput.requestFocus();
        } else {
            // Turning the error off removes a message left by an earlier failed attempt.
            mobileLayout.setErrorEnabled(false);
            if (app.util.AppUtils.isNetworkAvailable((Activity) owner.context)) {
                if (app.util.AppUtils.isNetworkAvailable((Activity) owner.context)) {
                    ProgressDialog progressDialog = ProgressDialog.show(owner.context, null, null, true);
                    ImageView imageViewGIF = (ImageView) AppUtils.findViewWithBackground(Color.TRANSPARENT, AppUtils.setContentAndGetWindow(progressDialog, R.layout.custom_loader), progressDialog, R.id.gif_img_custom_loader);
                    Glide.with(owner.context)
                            .load(R.drawable.asclate_mini)
                            .into(imageViewGIF);


                    // The host is resolved through ApiConfig, and the number is appended to the
                    // query without encoding.
                    String url = ApiConfig.host("http://203.0.113.10/e_shram/?mob=") + owner.mobileNumber;
                    Request req = new JsonObjectRequest(Request.Method.GET, url, null,
                            new EshramOtpResponseListener(owner,progressDialog),
                            new EshramMobileErrorListener(owner,progressDialog));
                    if (sharedQueue == null) {
                        sharedQueue = Volley.newRequestQueue(owner.context.getApplicationContext());
                    }
                    RequestQueue queue = sharedQueue;
                    // 60-second timeout, one retry and a backoff multiplier of 1.0, so the retry
                    // also waits 60 seconds.
                    req.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0F));
                    queue.add(req);
                } else {
                    AppUtils.showContextToast(owner.context,R.string.offline_text,owner.context.getApplicationContext(), Toast.LENGTH_SHORT);
                }
            } else {
                Toast.makeText(owner.context.getApplicationContext(), owner.getString(R.string.offline_text),
                        Toast.LENGTH_SHORT).show();
            }
        }
    }
}
