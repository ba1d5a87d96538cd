/*
 * Click handler that closes the Yes Bank AEPS activity through finish(), returning to whatever
 * screen lies beneath it in the back stack.
 */
package app.aeps.handlers;

import android.view.View;

import com.renrilio.renrilio.activity.AEPS_YesBank_Activity;

public class YesBankFinishClickListener implements View.OnClickListener {
    private final AEPS_YesBank_Activity activity;

    public YesBankFinishClickListener(AEPS_YesBank_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
