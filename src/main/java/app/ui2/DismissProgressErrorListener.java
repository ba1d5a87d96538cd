/*
 * Volley error callback whose only action is dismissing the progress dialog passed to its
 * constructor, so a failed request closes the loader without any message.
 */
package app.ui2;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class DismissProgressErrorListener implements Response.ErrorListener {
    public final ProgressDialog progressDialog;

    public DismissProgressErrorListener(LostPanCardFragment otpVerificationFragment, ProgressDialog dialog) {
        this.progressDialog = dialog;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        this.progressDialog.dismiss();
    }
}
