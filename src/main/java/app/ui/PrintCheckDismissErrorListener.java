package app.ui;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** Error of the printer licence check started from a Municipal Taxes receipt: closes the loader. */
public class PrintCheckDismissErrorListener implements Response.ErrorListener {
    public final MunicipalTaxHistoryAdapter owner;
    public final ProgressDialog loading;

    public PrintCheckDismissErrorListener(MunicipalTaxHistoryAdapter owner, ProgressDialog loading) {
        this.owner = owner;
        this.loading = loading;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        loading.dismiss();
    }
}
