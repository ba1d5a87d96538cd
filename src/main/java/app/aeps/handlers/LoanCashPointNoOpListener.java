package app.aeps.handlers;

import com.renrilio.renrilio.activity.LoanCashPoint_Activity;

import d.a.b.Response;
import d.a.b.VolleyError;

/**
 * Ignores request failures: there is no message, no retry and no change to any dialog.
 */
public class LoanCashPointNoOpListener implements Response.ErrorListener {
    public LoanCashPointNoOpListener(LoanCashPoint_Activity activity) {
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
