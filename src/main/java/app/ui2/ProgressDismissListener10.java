/*
 * Volley error listener that dismisses the given progress dialog when a request fails. The
 * SelectionDialog argument is not kept.
 */
package app.ui2;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class ProgressDismissListener10 implements Response.ErrorListener {
    public final ProgressDialog dialog;

    public ProgressDismissListener10(SelectionDialog host, ProgressDialog dialog) {
        this.dialog = dialog;
    }

    public void onErrorResponse(VolleyError error) {
        this.dialog.dismiss();
    }
}
