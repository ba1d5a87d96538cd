/*
 * Dismisses the progress dialog passed in when a Volley request fails, ignoring the error's
 * details and showing no message.
 */
package app.ui2;

import android.app.ProgressDialog;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class ProgressDismissErrorListener4 implements Response.ErrorListener{
    public final ProgressDialog dialog;

    public ProgressDismissErrorListener4(CashWithdrawalFragment fragment, ProgressDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        dialog.dismiss();
    }
}
