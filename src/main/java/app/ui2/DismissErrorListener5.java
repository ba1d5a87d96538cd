/*
 * Closes the progress dialog when a Volley request fails, so the loader does not stay on screen;
 * the error details are not shown.
 */
package app.ui2;

import android.app.ProgressDialog;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class DismissErrorListener5 implements Response.ErrorListener {
    public final ProgressDialog dialog;

    public DismissErrorListener5(HathwayCableFragment fragment, ProgressDialog progressDialog) {
        dialog=progressDialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        dialog.dismiss();
    }
}
