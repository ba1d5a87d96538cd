package app.ui2;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * On any request error this only closes the progress dialog. The fragment argument is not kept.
 */
public class EshramMobileErrorListener implements Response.ErrorListener {
    public final ProgressDialog dialog;

    public EshramMobileErrorListener(EshramFragment eshramFragment, ProgressDialog show) {
        dialog=show;
    }

    @Override
    public void onErrorResponse(VolleyError e) {
        dialog.dismiss();
    }
}
