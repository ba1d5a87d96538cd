/*
 * Volley error callback that only dismisses the progress dialog given to its constructor; the
 * fragment argument is accepted but never stored.
 */
package app.ui2;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class DismissErrorListener7 implements Response.ErrorListener {
    public final ProgressDialog dialog;

    public DismissErrorListener7(HealthInsuranceFragment healthInsuranceFragment, ProgressDialog progressDialog) {
        this.dialog = progressDialog;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        this.dialog.dismiss();
    }
}
