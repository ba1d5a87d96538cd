/*
 * Click handler for device selection on AEPS_SBM_Activity. With a network available, it records
 * the device label, shows the transaction layout, calls onDeviceSelected, starts loading bank
 * names and AEPS services for its service name, and then dismisses deviceDialog. Without a
 * network, it shows the offline toast and leaves the dialog open.
 */
package app.aeps.handlers;

import android.view.View;
import android.widget.Toast;

import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.AEPS_SBM_Activity;

import app.util.AppUtils;

public class MantraClickListener implements View.OnClickListener {

    public final AEPS_SBM_Activity activity;

    public MantraClickListener(AEPS_SBM_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (AppUtils.isNetworkAvailable(activity)) {
            activity.selectedDevice = "Mantra";
            activity.transactionLayout.setVisibility(View.VISIBLE);
            // This second check alone guards onDeviceSelected and the loads, which receive the
            // same service name.
            boolean result = AppUtils.isNetworkAvailable(activity);
            if (result) {
                activity.onDeviceSelected();
                String serviceName = "SBM AEPS";
                AppUtils.loadBankNames(activity, serviceName);
                AppUtils.loadAepsServices(activity, serviceName);
            } else {
                app.ui.helpers.AppUtils.showSbmToast(activity, R.string.offline_text, activity.getApplicationContext(), Toast.LENGTH_SHORT);
            }
            // Runs whenever the first check passed, even if the second one failed.
            activity.deviceDialog.dismiss();
        } else {
            app.ui.helpers.AppUtils.showSbmToast(activity, R.string.offline_text, activity.getApplicationContext(), Toast.LENGTH_SHORT);
        }
    }
}
