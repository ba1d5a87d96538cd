package app.ui2;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class VirtualAccountErrorListener implements Response.ErrorListener
{
    public final ProgressDialog dialog;
    public VirtualAccountErrorListener(VirtualAccountFragment fragment, ProgressDialog pd)
    {
        dialog = pd;
    }
    @Override
    public void onErrorResponse(VolleyError error)
    {
        // On any Volley error only the progress dialog is closed; no message is shown.
        dialog.dismiss();
    }
}
