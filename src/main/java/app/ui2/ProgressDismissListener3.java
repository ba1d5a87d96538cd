/*
 * Volley error handler for a DistributorProfileFragment request. On any failure it only dismisses
 * the loader dialog it was given; nothing is shown to the user.
 */
package app.ui2;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class ProgressDismissListener3 implements Response.ErrorListener {

    public final ProgressDialog pd;
    public ProgressDismissListener3(DistributorProfileFragment distributorProfileFragment, ProgressDialog pd) {
        this.pd = pd;
    }

    @Override // com.android.volley.Response.ErrorListener
    public void onErrorResponse(VolleyError error) {
        this.pd.dismiss();
    }
}
