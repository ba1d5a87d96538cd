package app.ui2;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Volley error callback. It only dismisses the progress dialog, and the error is neither shown nor
 * logged.
 */
public class ReceiptProgressListener implements Response.ErrorListener {

    public final ProgressDialog progressDialog;

    public ReceiptProgressListener(RaiseIssueFragment callbackHost, ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        progressDialog.dismiss();
    }
}
