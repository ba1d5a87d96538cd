/*
 * Volley error callback for a bill-payment request: on any failure it closes the loader dialog it
 * was given and shows the shared timeout message as a short toast.
 */
package app.ui2;

import android.app.ProgressDialog;
import android.widget.Toast;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import app.util.AppUtils;

public class LicBillErrorListener implements Response.ErrorListener {


    /**
     * Must be the dialog shown while the request runs; its context also backs the toast.
     */
    public final ProgressDialog progressDialog;

    public LicBillErrorListener(BillPaymentFragment fragment, ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    // Request failed: the loader is closed and the user is notified
    @Override
    public void onErrorResponse(VolleyError volleyError) {
        progressDialog.dismiss();
        Toast.makeText(progressDialog.getContext(), AppUtils.REQUEST_TIME_OUT_MSG, Toast.LENGTH_SHORT).show();
    }
}
