package app.ui;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Error callback that only dismisses the progress dialog; the adapter argument is not kept.
 */
public class ProgressDismissListener2 implements Response.ErrorListener
{
    public final ProgressDialog progressDialog;

    public ProgressDismissListener2(NsdlPanAdapter adapter, ProgressDialog dialog)
    {
        progressDialog = dialog;
    }

    @Override
    public void onErrorResponse(VolleyError error)
    {
        progressDialog.dismiss();
    }

}
