/*
 * Volley error callback for a MicroAtmCashWithdrawalHistoryFragment that only dismisses the
 * owner's loadingDialog and ignores the error details.
 */
package app.ui2;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class ProgressDismissErrorListener implements Response.ErrorListener {

    public final MicroAtmCashWithdrawalHistoryFragment owner;

    public ProgressDismissErrorListener(MicroAtmCashWithdrawalHistoryFragment imagePickerFragment)
    {
        owner = imagePickerFragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        owner.loadingDialog.dismiss();
    }
}
