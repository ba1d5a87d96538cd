/*
 * Volley error handler for a GasServicesFragment request that only dismisses the loader dialog
 * passed to it; the error is neither shown nor logged.
 */
package app.ui2;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class ProgressDismisser implements Response.ErrorListener {
    public final ProgressDialog pd;
    public ProgressDismisser(GasServicesFragment gasServicesFragment, ProgressDialog pd) {
        this.pd = pd;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        this.pd.dismiss();
    }
}
