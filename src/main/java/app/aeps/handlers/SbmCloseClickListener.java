/*
 * Click listener that closes its activity by calling finish() on the instance passed to the
 * constructor.
 */
package app.aeps.handlers;

import android.view.View;

import com.renrilio.renrilio.activity.AEPS_SBM_Activity;

public class SbmCloseClickListener implements View.OnClickListener {

    public final AEPS_SBM_Activity activity;

    public SbmCloseClickListener(AEPS_SBM_Activity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        activity.finish();
    }
}
