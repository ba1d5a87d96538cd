/*
 * Error side of a BeneficiaryAdapter request: on any Volley error it dismisses the progress dialog
 * and does nothing else, so no error message is shown from here.
 */
package app.ui;

import android.app.ProgressDialog;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class ProgressErrorListener2 implements Response.ErrorListener {

    public final ProgressDialog progressDialog;

    public ProgressErrorListener2(BeneficiaryAdapter adapter, ProgressDialog progressDialog) {

        this.progressDialog = progressDialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        progressDialog.dismiss();
    }
}
