package app.ui2;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * On any Volley error, only closes the progress dialog. The user gets no message and the fragment
 * is unused.
 */
public class CashDepositHistoryProgressDismissErrorListener implements Response.ErrorListener {
    
    private final ProgressDialog dialog;

    public CashDepositHistoryProgressDismissErrorListener(CashDepositHistoryFragment fragment, ProgressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        dialog.dismiss();
    }
}
