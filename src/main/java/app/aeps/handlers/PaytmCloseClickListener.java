/*
 * Click listener that closes AEPS_Paytm_Activity by calling finish().
 */
package app.aeps.handlers;

import android.view.View;

import com.renrilio.renrilio.activity.AEPS_Paytm_Activity;

public class PaytmCloseClickListener implements View.OnClickListener {

    public final AEPS_Paytm_Activity activity;

    public PaytmCloseClickListener(AEPS_Paytm_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
