package app.ui2;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Dismisses the progress dialog when the request fails.
 */
public class MicroAtmWithdrawalHistoryErrorListener implements Response.ErrorListener {
    public final ProgressDialog progressDialog;

    /**
     * The fragment argument is not stored. Only the dialog is kept for dismissal.
     */
    public MicroAtmWithdrawalHistoryErrorListener(MicroAtmCashWithdrawalHistoryFragment fragment, ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        this.progressDialog.dismiss();
    }
}
