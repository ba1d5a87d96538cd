/*
 * Volley error callback that closes the given progress dialog on a failed request and does nothing
 * else.
 */
package app.util;

import android.app.ProgressDialog;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class ErrorDismissListenerOne implements Response.ErrorListener {
    public final ProgressDialog dialog;

    public ErrorDismissListenerOne(ProgressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        dialog.dismiss();
    }
}
