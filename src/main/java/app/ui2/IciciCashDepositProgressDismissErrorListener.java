package app.ui2;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class IciciCashDepositProgressDismissErrorListener implements Response.ErrorListener {
    public final ProgressDialog progressDialog;

    public IciciCashDepositProgressDismissErrorListener(IciciCashDepositFragment iciciCashDepositFragment, ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        progressDialog.dismiss();
    }
}
