package app.ui2;

import android.app.ProgressDialog;

import d.a.b.Response;
import d.a.b.VolleyError;

public class ErrorDismissListener9 implements Response.ErrorListener {
    public final ProgressDialog progressDialog;

    public ErrorDismissListener9(ConfirmDialogFragment confirmDialogFragment, ProgressDialog progressDialog) {

        this.progressDialog = progressDialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        progressDialog.dismiss();
    }
}
