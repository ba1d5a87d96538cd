/*
 * Closes the AEPSActivity it was built with when the attached view is tapped, by calling finish()
 * on it.
 */
package app.aeps.handlers;

import android.view.View;

import com.renrilio.renrilio.activity.AEPSActivity;

public class FinishOnClickListener implements View.OnClickListener {

    public final AEPSActivity activity;

    public FinishOnClickListener(AEPSActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
