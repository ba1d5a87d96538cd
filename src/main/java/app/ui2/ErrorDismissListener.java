/*
 * On any Volley failure, dismisses the progressDialog of the owning SelectionDialog, read at the
 * moment of the error, and shows nothing to the user.
 */
package app.ui2;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class ErrorDismissListener implements Response.ErrorListener {
    private final SelectionDialog owner;

    public ErrorDismissListener(SelectionDialog aepsSettlementHistoryFragment) {
        this.owner = aepsSettlementHistoryFragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        owner.progressDialog.dismiss();
    }
}
