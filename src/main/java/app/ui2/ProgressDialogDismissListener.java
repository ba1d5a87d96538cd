/*
 * Volley error callback that only dismisses the given progress dialog; the BrowsePlanFragment2
 * argument is accepted but not kept.
 */
package app.ui2;

import android.app.ProgressDialog;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class ProgressDialogDismissListener implements Response.ErrorListener {
    public final ProgressDialog progressDialog;

    public ProgressDialogDismissListener(BrowsePlanFragment2 browsePlanFragment2, ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        progressDialog.dismiss();
    }
}
