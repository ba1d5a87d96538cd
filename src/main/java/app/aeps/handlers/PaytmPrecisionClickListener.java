/*
 * Click handler that picks the Precision device on AEPS_Paytm_Activity. When the network is up it
 * records the choice, shows the transaction layout, notifies the activity and loads bank names and
 * AEPS services for Paytm AEPS, then closes the device dialog. When offline it only shows a toast.
 */
package app.aeps.handlers;

import android.view.View;
import android.widget.Toast;

import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.AEPS_Paytm_Activity;

import app.util.AppUtils;

public class PaytmPrecisionClickListener implements View.OnClickListener {
    private final AEPS_Paytm_Activity activity;

    public PaytmPrecisionClickListener(AEPS_Paytm_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (AppUtils.isNetworkAvailable(activity)) {
            // selectedDevice is set before onDeviceSelected is called.
            activity.selectedDevice = "Precision";
            activity.transactionLayout.setVisibility(View.VISIBLE);
            if (AppUtils.isNetworkAvailable(activity)) {
                activity.onDeviceSelected();
                AppUtils.loadBankNames(activity, "Paytm AEPS");
                AppUtils.loadAepsServices(activity, "Paytm AEPS");
            }else {
                // This inner branch runs only if the network drops between the two checks; the
                // helper is fully qualified because a different AppUtils is imported.
                app.ui.helpers.AppUtils.showActivityToast(activity, R.string.offline_text, activity.getApplicationContext(), Toast.LENGTH_SHORT);
            }
            // The device dialog closes only after the outer network check passed, so offline taps
            // leave it open for another try.
            activity.deviceDialog.dismiss();
        }else {
            app.ui.helpers.AppUtils.showActivityToast(activity, R.string.offline_text, activity.getApplicationContext(), Toast.LENGTH_SHORT);
        }
    }
}
