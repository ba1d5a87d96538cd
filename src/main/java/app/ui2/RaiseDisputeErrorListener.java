package app.ui2;

import androidx.fragment.app.Fragment;
import android.app.ProgressDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class RaiseDisputeErrorListener implements Response.ErrorListener {
    public final ProgressDialog dialog;

    public RaiseDisputeErrorListener(Fragment disputeFragment, ProgressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onErrorResponse(VolleyError Volleyerror) {
        dialog.dismiss();
    }
}
