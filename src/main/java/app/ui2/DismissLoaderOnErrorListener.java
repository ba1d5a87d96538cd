/*
 * Volley error callback that dismisses the loader dialog it was built with; the error itself is
 * neither shown to the user nor logged here.
 */
package app.ui2;

import android.app.ProgressDialog;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class DismissLoaderOnErrorListener implements Response.ErrorListener {
    public final ProgressDialog dialog;

    public DismissLoaderOnErrorListener(DateRangeFragment fragment, ProgressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        this.dialog.dismiss();
    }
}
