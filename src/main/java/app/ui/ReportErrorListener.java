/*
 * Volley error callback that dismisses the progress dialog it was built with when the request
 * fails, and shows nothing else to the user.
 */
package app.ui;

import android.app.ProgressDialog;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class ReportErrorListener implements Response.ErrorListener {
    public final ProgressDialog progressDialog;

    public ReportErrorListener(LifeInsuranceHistoryAdapter screen, ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        progressDialog.dismiss();
    }
}
