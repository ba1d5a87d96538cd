/*
 * Volley error listener that dismisses the progress dialog passed to its constructor and does
 * nothing else with the error.
 */
package app.ui2;

import android.app.ProgressDialog;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class DismissProgressErrorListener22 implements Response.ErrorListener {
    public final ProgressDialog progressDialog;
    public DismissProgressErrorListener22(ReceiptSubmitFragment fragment, ProgressDialog progressDialog) { this.progressDialog = progressDialog; }
    @Override public void onErrorResponse(VolleyError error) { progressDialog.dismiss(); }
}
