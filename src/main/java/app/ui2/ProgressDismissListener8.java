package app.ui2;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class ProgressDismissListener8 implements Response.ErrorListener{

    public final ProgressDialog progressDialog;

    public ProgressDismissListener8(UpBhulekhFragment2 upBhulekhFragment2, ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        progressDialog.dismiss();
    }
}
