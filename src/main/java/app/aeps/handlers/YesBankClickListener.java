/*
 * Click handler for device selection on AEPS_YesBank_Activity. With a network available, it stores
 * a fixed device label, calls onDeviceSelected, loads bank names and services for its own service
 * name, and then dismisses deviceDialog. Offline, it shows the offline toast and keeps the dialog
 * open.
 */
package app.aeps.handlers;

import android.view.View;
import android.widget.Toast;

import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.AEPS_YesBank_Activity;

import app.util.AppUtils;

public class YesBankClickListener implements View.OnClickListener {
    public final AEPS_YesBank_Activity activity;

    public YesBankClickListener(AEPS_YesBank_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (AppUtils.isNetworkAvailable(activity)) {
            // The device label is fixed here, and no layout visibility is changed, unlike in
            // MorphoClickListener.
            activity.selectedDevice = "Startek";
            boolean result = AppUtils.isNetworkAvailable(activity);
            if (result) {
                activity.onDeviceSelected();
                String serviceName = "YesBank_AEPS";
                AppUtils.loadBankNames(activity, serviceName);
                AppUtils.loadAepsServices(activity, serviceName);
            } else {
                app.ui.helpers.AppUtils.showYesBankToast(activity, R.string.offline_text, activity.getApplicationContext(), Toast.LENGTH_SHORT);
            }
            // Runs whenever the first check passed, whatever the second check returned.
            activity.deviceDialog.dismiss();
        } else {
            app.ui.helpers.AppUtils.showYesBankToast(activity, R.string.offline_text, activity.getApplicationContext(), Toast.LENGTH_SHORT);
        }
    }
}
