package app.ui2;

import android.app.ProgressDialog;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class LicBillErrorListener implements Response.ErrorListener {


    public final ProgressDialog progressDialog;

    public LicBillErrorListener(BillPaymentFragment licBillFragment, ProgressDialog progressDialog2) {
        progressDialog = progressDialog2;
    }

    // Request failed: only the loader is closed
    @Override
    public void onErrorResponse(VolleyError volleyError) {
        progressDialog.dismiss();
    }
}
