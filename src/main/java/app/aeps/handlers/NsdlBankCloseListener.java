/*
 * Click handler that calls finish on the host activity, so the view it is attached to acts as a
 * close button.
 */
package app.aeps.handlers;

import android.view.View;

import com.renrilio.renrilio.activity.AEPS_NSDLBank_Activity;

public class NsdlBankCloseListener implements View.OnClickListener{
    public final AEPS_NSDLBank_Activity activity;

    public NsdlBankCloseListener(
            final AEPS_NSDLBank_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        activity.finish();
    }
}
