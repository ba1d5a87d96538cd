package app.ui2;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class FastagRechargeProgressDismissListener implements Response.ErrorListener {

    public final ProgressDialog dialog;

    public FastagRechargeProgressDismissListener(FastagRechargeFragment fac, ProgressDialog pd) {
        dialog = pd;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        dialog.dismiss();
    }
}
