/*
 * Volley error callback that just dismisses the supplied progress dialog. It does not store the
 * fragment argument, and the error is not reported.
 */
package app.ui2;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class DismissDialogErrorListenerAlt implements Response.ErrorListener {
    public final ProgressDialog dialog;

    public DismissDialogErrorListenerAlt(DlDownloadFormFragment fragment, ProgressDialog progressDialog) {
        dialog = progressDialog;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        dialog.dismiss();
    }
}
