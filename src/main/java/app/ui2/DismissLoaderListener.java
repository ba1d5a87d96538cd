/*
 * Volley error callback for the DTH recharge screen that closes the loading dialog on failure and
 * drops the error without telling the user.
 */
package app.ui2;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class DismissLoaderListener implements Response.ErrorListener {

    public final ProgressDialog loading;

    public DismissLoaderListener(DthRechargeFragment owner, ProgressDialog loading) {
        this.loading = loading;
    }


    @Override
    public void onErrorResponse(VolleyError error) {
        loading.dismiss();
    }
}
