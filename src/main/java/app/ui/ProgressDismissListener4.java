/*
 * Volley error listener that only dismisses the progress dialog passed in when a request fails;
 * the adapter argument is not kept.
 */
package app.ui;

import android.app.ProgressDialog;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class ProgressDismissListener4 implements Response.ErrorListener {

    public final ProgressDialog pd;

    public ProgressDismissListener4(MunicipalTaxHistoryAdapter adapter, ProgressDialog pd) {
        this.pd = pd;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

        pd.dismiss();

    }

}
