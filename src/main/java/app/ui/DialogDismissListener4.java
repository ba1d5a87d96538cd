/*
 * Volley error listener that closes the progress dialog given at construction when the request it
 * is attached to fails with any error.
 */
package app.ui;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class DialogDismissListener4 implements Response.ErrorListener {
    public final ProgressDialog dialog;

    public DialogDismissListener4(HistoryAdapter2 adapter, ProgressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        dialog.dismiss();
    }

}
