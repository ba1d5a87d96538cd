package app.ui;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renrilio.renrilio.activity.AEPS_NSDLBank_Activity;

// Dismisses the progress dialog when the request fails
public class ProgressDismissListener implements Response.ErrorListener {
    public final ProgressDialog progressDialog;

    /**
     * The AEPS_NSDLBank_Activity argument is accepted but not stored. Only the dialog is kept.
     */
    public ProgressDismissListener(AEPS_NSDLBank_Activity activity, ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        this.progressDialog.dismiss();
    }
}
