/*
 * Click handler that ends the AEPS_Airtel_Activity it was built with by calling finish whenever
 * the attached view is tapped.
 */
package app.aeps.handlers;

import android.view.View;

import com.renrilio.renrilio.activity.AEPS_Airtel_Activity;

public class AirtelCloseClickListener implements View.OnClickListener {
    private final AEPS_Airtel_Activity activity;

    public AirtelCloseClickListener(AEPS_Airtel_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
