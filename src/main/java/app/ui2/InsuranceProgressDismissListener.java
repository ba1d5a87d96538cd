package app.ui2;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Closes the given progress dialog on any request error; the fragment argument is not stored.
 */
public class InsuranceProgressDismissListener implements Response.ErrorListener {

    public final ProgressDialog progressDialog;

    public InsuranceProgressDismissListener(InsuranceFragment insuranceFragment, ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    @Override
    public void onErrorResponse(VolleyError __) {
        progressDialog.dismiss();
    }
}
