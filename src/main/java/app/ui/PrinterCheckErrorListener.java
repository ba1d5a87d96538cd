package app.ui;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** Error of the printer licence check started from an e-challan receipt: closes the loader. */
public class PrinterCheckErrorListener implements Response.ErrorListener {
    public final ChallanAdapter owner;
    public final ProgressDialog loading;

    public PrinterCheckErrorListener(ChallanAdapter owner, ProgressDialog loading) {
        this.owner = owner;
        this.loading = loading;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        loading.dismiss();
    }
}
