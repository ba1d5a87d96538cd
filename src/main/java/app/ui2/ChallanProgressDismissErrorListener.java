package app.ui2;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class ChallanProgressDismissErrorListener implements Response.ErrorListener {
    public final ProgressDialog progressDialog;

    public ChallanProgressDismissErrorListener(ChallanFragment challanFragment, ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    @Override // com.android.volley.Response.ErrorListener
    public void onErrorResponse(VolleyError volleyError) {
        this.progressDialog.dismiss();
    }
}
