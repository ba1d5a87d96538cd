/*
 * Click listener that dismisses activity.termsDialog; the field is read at click time, so
 * whichever dialog it holds then is the one closed.
 */
package app.aeps.handlers;

import android.view.View;

import com.renrilio.renrilio.activity.LoanCashPoint_Activity;

public class LoanDialogCloseListener implements View.OnClickListener {
    public final LoanCashPoint_Activity activity;

    public LoanDialogCloseListener(LoanCashPoint_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.termsDialog.dismiss();
    }
}
