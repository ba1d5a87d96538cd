/*
 * Volley error handler for an RcVerifyFragment request: on any failure it closes the loader dialog
 * and hides the fragment's rcView. The error itself is not reported to the user.
 */
package app.ui2;

import android.app.ProgressDialog;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class OwnerDismissListener implements Response.ErrorListener {
    public final RcVerifyFragment aepsAgentSTatusReportFragment;
    public final ProgressDialog pd;

    public OwnerDismissListener(RcVerifyFragment aepsAgentSTatusReportFragment, ProgressDialog pd) {
        this.aepsAgentSTatusReportFragment = aepsAgentSTatusReportFragment;
        this.pd = pd;

    }

    @Override
    public void onErrorResponse(VolleyError error) {
        this.pd.dismiss();
        aepsAgentSTatusReportFragment.rcView.setVisibility(View.GONE);
    }
}
