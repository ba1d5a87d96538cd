/*
 * Volley error listener whose only reaction to a failed request is to dismiss the progress dialog
 * it was constructed with.
 */
package app.ui2;

import android.app.ProgressDialog;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class DialogErrorListener implements Response.ErrorListener {
    public final ProgressDialog dialog;

    public DialogErrorListener(AboutUsFragment aboutUsFragment, ProgressDialog progressDialog) {
        this.dialog = progressDialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        this.dialog.dismiss();
    }
}
