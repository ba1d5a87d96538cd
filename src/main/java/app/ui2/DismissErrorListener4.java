/*
 * Volley error listener that only dismisses the progress dialog it was given, so the loader closes
 * when the request fails.
 */
package app.ui2;

import android.app.ProgressDialog;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class DismissErrorListener4 implements Response.ErrorListener {

    public final ProgressDialog dialog;

    public DismissErrorListener4(DistributorFundRequestFragment fundRequestFragment2, ProgressDialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public void onErrorResponse(VolleyError error) {

        dialog.dismiss();
    }
}
