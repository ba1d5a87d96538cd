/*
 * Volley error listener that, for any error, only dismisses the progress dialog given to its
 * constructor; the error itself is neither shown nor logged.
 */
package app.ui;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class FdReportDialogDismissHandler implements Response.ErrorListener {

    public final ProgressDialog dialog;

    public FdReportDialogDismissHandler(FdReportAdapter adapter, ProgressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        dialog.dismiss();
    }
}
