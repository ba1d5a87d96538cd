/*
 * Checks the change-password form of a DistributorProfileFragment on click and, when the form
 * passes, posts the old and new password to the password-change endpoint. The listener reads and
 * writes the fragment's fields directly: the three trimmed inputs are stored back on the fragment.
 * The error state of its three TextInputLayouts is set so that only the first failing field shows
 * an error. The reply and any failure go to StatusResponseListener4 and ProgressDismissListener3,
 * which both receive the loader dialog opened here. One Volley queue is created on the first valid
 * submit and reused for later clicks.
 */
package app.ui2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.renrilio.renrilio.R;
import com.bumptech.glide.Glide;

import app.api.ApiConfig;
import app.util.AppUtils;
import app.util.FormStringRequest;
import com.android.volley.toolbox.Volley;

public class PasswordChangeClickListener implements View.OnClickListener {

    public final DistributorProfileFragment fragment;

    /**
     * Created lazily on the first valid submit and kept for this listener's lifetime, so repeat
     * clicks share one queue.
     */
    private RequestQueue requestQueue;

    public PasswordChangeClickListener(DistributorProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (AppUtils.isNetworkAvailable((Activity) fragment.context)) {
            {
                // fragment.mobileNo receives the current-password text here, and that value is
                // later sent as Old_Password.
                fragment.mobileNo = fragment.currentPassEdit.getText().toString().trim();
                fragment.tpass = fragment.newPassEdit.getText().toString().trim();
                fragment.cpass = fragment.reEnterPassEdit.getText().toString().trim();
                // Checks run in field order and stop at the first failure, so only one layout
                // shows an error and focus moves to that field.
                if (fragment.mobileNo.equalsIgnoreCase("")) {
                    fragment.currentPassLayout.setError("Enter Current Password");
                    fragment.newPassLayout.setErrorEnabled(false);
                    fragment.reEnterPassLayout.setErrorEnabled(false);
                    fragment.currentPassEdit.requestFocus();
                } else if (fragment.tpass.equalsIgnoreCase("")) {
                    fragment.newPassLayout.setError("Enter New Password");
                    fragment.currentPassLayout.setErrorEnabled(false);
                    fragment.reEnterPassLayout.setErrorEnabled(false);
                    fragment.newPassEdit.requestFocus();
                } else if (fragment.cpass.equalsIgnoreCase("")) {
                    fragment.reEnterPassLayout.setError("Re-Enter New Password");
                    fragment.currentPassLayout.setErrorEnabled(false);
                    fragment.newPassLayout.setErrorEnabled(false);
                    fragment.reEnterPassEdit.requestFocus();
                } else if (!fragment.cpass.equals(fragment.tpass)) {
                    fragment.reEnterPassLayout.setError("Password Not Match");
                    fragment.currentPassLayout.setErrorEnabled(false);
                    fragment.newPassLayout.setErrorEnabled(false);
                    fragment.reEnterPassEdit.requestFocus();
                } else {
                    fragment.currentPassLayout.setErrorEnabled(false);
                    fragment.newPassLayout.setErrorEnabled(false);
                    fragment.reEnterPassLayout.setErrorEnabled(false);
                    String oldPass = fragment.mobileNo;
                    String newPass = fragment.tpass;
                    if (AppUtils.isNetworkAvailable((Activity) fragment.context)) {
                        final ProgressDialog pd = ProgressDialog.show(fragment.context, null, null, true);
                        pd.setContentView(R.layout.custom_loader);
                        // transparent window behind the animated loader
                        pd.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                        ImageView imageView = (ImageView) pd.findViewById(R.id.gif_img_custom_loader);
                        Glide.with(fragment).load(R.drawable.asclate_mini).into(imageView);

                        StringBuilder stringBuilder = new StringBuilder();
                        stringBuilder.append(ApiConfig.BASE_URL).append("changepasswodapi.aspx?").append("Member_id=");
                        // Only the member id goes into the query string, URL-encoded; the
                        // passwords are handed to the request built below rather than placed in
                        // the URL.
                        stringBuilder.append(Uri.encode(String.valueOf(AppUtils.memberId)));
                        String requestBodyUrl = stringBuilder.toString();

                        StatusResponseListener4 responseListener = new StatusResponseListener4(fragment, pd);
                        ProgressDismissListener3 errorListener = new ProgressDismissListener3(fragment, pd);
                        // The arguments after the two listeners alternate field name and value:
                        // Old_Password, New_Password and tpass, the last taken from
                        // AppUtils.transactionPassword through String.valueOf.
                        final Request<String> request = new FormStringRequest(requestBodyUrl, responseListener, errorListener, "Old_Password", oldPass, "New_Password", newPass, "tpass", String.valueOf(AppUtils.transactionPassword));
                        if (requestQueue == null) {
                            requestQueue = Volley.newRequestQueue(fragment.context.getApplicationContext());
                        }
                        RequestQueue queue = requestQueue;
                        // 60 s timeout, one retry
                        request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                        queue.add(request);
                    } else {
                        Toast.makeText(fragment.context.getApplicationContext(), fragment.getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        } else {
            // Reached when the device is offline at click time, so nothing is validated or sent.
            Toast.makeText(fragment.context.getApplicationContext(), fragment.getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }

    }
}
