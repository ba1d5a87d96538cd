package app.ui2;

import android.app.ProgressDialog;

import d.a.b.Response;
import d.a.b.VolleyError;

public class DismissOnErrorListener14 implements Response.ErrorListener {
    public final ProgressDialog progressDialog;

    public DismissOnErrorListener14(ChangeMobileNumberFragment changeMobileNumberFragment, ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {

        this.progressDialog.dismiss();
    }
}
