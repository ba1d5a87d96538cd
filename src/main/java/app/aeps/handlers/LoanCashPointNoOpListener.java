/*
 * Volley error listener for LoanCashPoint_Activity requests; onErrorResponse is empty, so an error
 * neither alerts the user nor changes state.
 */
package app.aeps.handlers;

import com.renrilio.renrilio.activity.LoanCashPoint_Activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class LoanCashPointNoOpListener implements Response.ErrorListener {
    public LoanCashPointNoOpListener(LoanCashPoint_Activity activity) {
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
