/*
 * Volley error callback that only dismisses the given progress dialog; the MunicipalTaxesFragment
 * argument is not kept, so nothing else is reset on failure.
 */
package app.ui2;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class LoaderFailureListener implements Response.ErrorListener {
    public final ProgressDialog progressDialog;

    public LoaderFailureListener(MunicipalTaxesFragment f, ProgressDialog pd) {
        progressDialog = pd;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        progressDialog.dismiss();
    }
}
