package app.ui2;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class SettingsProgressDismissErrorListener implements Response.ErrorListener {

    public final ProgressDialog progressDialog;

    /**
     * Only the progress dialog is kept. On any error it is dismissed and nothing else happens.
     */
    public SettingsProgressDismissErrorListener(final SettingsFragment disputeSheet, final ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    @Override
    public void onErrorResponse(final VolleyError error) {
        this.progressDialog.dismiss();
    }
}
