/*
 * Error listener for a Volley request that only closes the progress dialog it was given; the error
 * itself is neither shown nor logged.
 */
package app.ui;

import android.app.ProgressDialog;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class DismissOnErrorListener implements Response.ErrorListener {

    public final ProgressDialog progressDialog;

    public DismissOnErrorListener(InsuranceHistoryAdapter receiptScreen2, ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        progressDialog.dismiss();
    }
}
