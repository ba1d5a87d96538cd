/*
 * Volley error callback that closes the given progress dialog on any request failure and shows
 * nothing to the user.
 */
package app.ui2;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class LoaderErrorListener implements Response.ErrorListener {
    public final ProgressDialog dialog;

    public LoaderErrorListener(WestBengalBhulekhFragment fragment, ProgressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        dialog.dismiss();
    }
}
