/*
 * Volley error callback that only dismisses the progress dialog passed in; the
 * IciciCashDepositFragment argument is not stored, so that dialog is the only state it touches.
 */
package app.ui2;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class LoaderErrorListener2 implements Response.ErrorListener {
    public final ProgressDialog progressDialog;

    public LoaderErrorListener2(IciciCashDepositFragment f, ProgressDialog pd) {
        progressDialog = pd;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        progressDialog.dismiss();
    }
}
