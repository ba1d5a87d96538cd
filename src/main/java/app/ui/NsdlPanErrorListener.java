/*
 * Handles a failed Volley request by dismissing the progress dialog given at construction, so the
 * spinner closes even when the call fails.
 */
package app.ui;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class NsdlPanErrorListener implements Response.ErrorListener
{
    public final ProgressDialog progressDialog;

    public NsdlPanErrorListener(NsdlPanAdapter adapter, ProgressDialog dialog)
    {
        progressDialog = dialog;
    }

    @Override
    public void onErrorResponse(VolleyError error)
    {
        progressDialog.dismiss();
    }

}
