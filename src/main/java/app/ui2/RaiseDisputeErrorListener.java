/*
 * Volley error callback that closes the given progress dialog, then shows a long toast asking the
 * user to try again.
 */
package app.ui2;

import androidx.fragment.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class RaiseDisputeErrorListener implements Response.ErrorListener {
    public final ProgressDialog dialog;
    private final Fragment disputeFragment;

    public RaiseDisputeErrorListener(Fragment disputeFragment, ProgressDialog dialog) {
        this.dialog = dialog;
        this.disputeFragment = disputeFragment;
    }

    @Override
    public void onErrorResponse(VolleyError Volleyerror) {
        // The dialog is dismissed first, so it closes even when no toast can be shown.
        dialog.dismiss();
        Context context = disputeFragment.getContext();
        // Fragment.getContext returns null when the fragment is not attached, so the toast is
        // skipped in that case.
        if (context != null) {
            Toast.makeText(context, "Dispute could not be raised. Please try again.", Toast.LENGTH_LONG).show();
        }
    }
}
