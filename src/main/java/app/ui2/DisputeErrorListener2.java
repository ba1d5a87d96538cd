package app.ui2;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class DisputeErrorListener2 implements Response.ErrorListener {
    public final ProgressDialog dialog;

    public DisputeErrorListener2(HistoryFragment profileFragment, ProgressDialog loadingDialog) {
        this.dialog = loadingDialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        dialog.dismiss();
    }
}
