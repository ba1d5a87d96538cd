/*
 * On any Volley failure, dismisses the loadingDialog of the owning CashTransferHistoryFragment and
 * shows no message to the user.
 */
package app.ui2;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class ResponseDismissListener implements Response.ErrorListener {
    private final CashTransferHistoryFragment owner;

    public ResponseDismissListener(CashTransferHistoryFragment disputeFragment) {
        this.owner = disputeFragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        owner.loadingDialog.dismiss();
    }
}
