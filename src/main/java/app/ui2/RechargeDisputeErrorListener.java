package app.ui2;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class RechargeDisputeErrorListener implements Response.ErrorListener {
    public final ProgressDialog dialog;

    public RechargeDisputeErrorListener(HistoryFragment profileFragment, ProgressDialog loadingDialog) {
        this.dialog = loadingDialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        dialog.dismiss();
    }
}
