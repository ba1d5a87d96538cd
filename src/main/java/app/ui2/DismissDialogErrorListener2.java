package app.ui2;

import android.app.ProgressDialog;

import d.a.b.Response;
import d.a.b.VolleyError;

public class DismissDialogErrorListener2 implements Response.ErrorListener {
    public final ProgressDialog progressDialog;

    public DismissDialogErrorListener2(LoanFragment loanFragment, ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        progressDialog.dismiss();
    }

}
