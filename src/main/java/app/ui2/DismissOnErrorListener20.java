/*
 * Volley error callback that closes the progress dialog it was given when a request fails, so the
 * loader does not stay on screen.
 */
package app.ui2;

import android.app.ProgressDialog;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class DismissOnErrorListener20 implements Response.ErrorListener {
    public final ProgressDialog dialog;

    public DismissOnErrorListener20(final PinHostFragment fragment, final ProgressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        dialog.dismiss();
    }
}
