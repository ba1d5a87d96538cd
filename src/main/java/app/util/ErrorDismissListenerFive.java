/*
 * Volley error callback that only dismisses the progress dialog it was given, so a failed request
 * leaves no loader on screen.
 */
package app.util;

import android.app.ProgressDialog;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class ErrorDismissListenerFive implements Response.ErrorListener {
    public final ProgressDialog dialog;

    public ErrorDismissListenerFive(ProgressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        dialog.dismiss();
    }
}
