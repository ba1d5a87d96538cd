/*
 * Volley error listener that closes the given progress dialog whenever the request it serves
 * fails, so the waiting indicator does not stay on screen.
 */
package app.ui;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class DialogDismissListenerAlt implements Response.ErrorListener {
    public final ProgressDialog dialog;

    public DialogDismissListenerAlt(SettlementAdapter adapter, ProgressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        dialog.dismiss();
    }

}
