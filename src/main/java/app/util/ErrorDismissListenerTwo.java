/*
 * Volley error callback that dismisses the stored progress dialog on failure, leaving the screen
 * without any error message.
 */
package app.util;

import android.app.ProgressDialog;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class ErrorDismissListenerTwo implements Response.ErrorListener {
    public final ProgressDialog dialog;

    public ErrorDismissListenerTwo(ProgressDialog progressDialog) {
        this.dialog = progressDialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        dialog.dismiss();
    }
}
