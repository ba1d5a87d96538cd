/*
 * Volley error callback that only dismisses the progress dialog passed to it; the fragment
 * constructor argument is accepted but not stored.
 */
package app.ui2;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class DismissErrorListener2 implements Response.ErrorListener {
    public final ProgressDialog dialog;
    public DismissErrorListener2(SettlementFragment gasServiceFragment, ProgressDialog dialog)
    {
        this.dialog = dialog ;
    }
    @Override
    public void onErrorResponse(VolleyError volleyError) {
        this.dialog.dismiss();
    }
}
