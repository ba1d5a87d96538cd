/*
 * Volley error listener that only dismisses the progress dialog of a loan cash point request, so
 * the spinner closes after a network or server error.
 */
package app.aeps.handlers;

import android.app.ProgressDialog;

import com.renrilio.renrilio.activity.LoanCashPoint_Activity;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class LoanCashPointErrorListener implements Response.ErrorListener {

    public final ProgressDialog dialog;

    public LoanCashPointErrorListener(LoanCashPoint_Activity activity, ProgressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        dialog.dismiss();
    }
}
