/*
 * Volley error callback for the land-record search screen that just dismisses the given progress
 * dialog when the request fails, with no message shown.
 */
package app.ui2;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class DismissDialogOnErrorListener2 implements Response.ErrorListener {
    public final ProgressDialog dialog;
    public DismissDialogOnErrorListener2(UpBhulekhSearchFragment upBhulekhFragment2, ProgressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        dialog.dismiss();
    }
}
