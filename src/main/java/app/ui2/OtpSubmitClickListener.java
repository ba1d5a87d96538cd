/*
 * Handles the OTP submit button for ChangeTpinFragment. It reads the OTP from the owner's input,
 * and when it is empty, sets an error on the OTP layout instead. Otherwise it shows a loader and
 * queues a FormStringRequest: the member id and OTP go in the URL, and four pairs are passed
 * alongside it (transaction password, password, and the owner's oldPin and newPin). oldPin and
 * newPin must already be set on the owner before the click.
 */
package app.ui2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import com.renrilio.renrilio.R;

import app.api.ApiConfig;
import app.util.AppUtils;
import app.util.FormStringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;

public class OtpSubmitClickListener implements View.OnClickListener {
    public final ChangeTpinFragment owner;
    /**
     * Created on the first online submit with the owner's context and reused for later clicks on
     * this listener.
     */
    private RequestQueue queue;

    public OtpSubmitClickListener(ChangeTpinFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.otpCode = owner.otpInput.getText().toString();
        // Only an exactly empty string is rejected; whitespace-only input is sent.
        if (owner.otpCode.equals("")) {
            owner.otpLayout.setError("Enter OTP");
        } else {
            if (AppUtils.isNetworkAvailable((Activity) owner.context)) {
                if (AppUtils.isNetworkAvailable((Activity) owner.context)) {
                    ProgressDialog progressDialog = ProgressDialog.show(owner.context, null, null, true);
                    progressDialog.setContentView(R.layout.custom_loader);
                    Window window = progressDialog.getWindow();
                    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    ImageView imageView = progressDialog.findViewById(R.id.gif_img_custom_loader);
                    Glide.with(owner.context).load(R.drawable.asclate_mini).into(imageView);
                    // The OTP is percent-encoded, so "12 34" is sent as "12%2034".
                    String url = new StringBuilder().append(ApiConfig.BASE_URL).append("changetpinbymobile.aspx?").append("Member_id=").append(Uri.encode(String.valueOf(AppUtils.memberId)))
                            .append("&OTP=").append(Uri.encode(owner.otpCode)).toString();
                    // MessageResponseListener and ProgressErrorListener both get the owner and
                    // this dialog, which only they can dismiss.
                    Request request = new FormStringRequest(url,
                            new MessageResponseListener(owner,progressDialog),
                            new ProgressErrorListener(owner,progressDialog), "Tpass", String.valueOf(AppUtils.transactionPassword),
                            "Password", String.valueOf(AppUtils.cPassword), "Old_Tpin", owner.oldPin, "New_Tpin", owner.newPin);
                    if (queue == null) {
                        queue = Volley.newRequestQueue(owner.context);
                    }
                    // 60 second timeout, one retry
                    request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                    // With the default backoff multiplier of 1, the single retry waits 120000 ms
                    // after the first 60000 ms attempt.
                    queue.add(request);
                } else {
                    Toast.makeText(owner.context.getApplicationContext(), owner.getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(owner.context.getApplicationContext(), owner.getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
            }
        }

    }
}
