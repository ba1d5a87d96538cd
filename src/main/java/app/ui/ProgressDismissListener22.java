/*
 * Volley error callback that dismisses the given ProgressDialog when a request fails, so the
 * dialog opened for that request does not stay on screen.
 */
package app.ui;

import android.app.ProgressDialog;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class ProgressDismissListener22 implements Response.ErrorListener {
    public final ProgressDialog dialog;
    public ProgressDismissListener22(HospitalHistoryAdapter progressHost2, ProgressDialog progressDialog) {
        this.dialog=progressDialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        dialog.dismiss();
    }
}
