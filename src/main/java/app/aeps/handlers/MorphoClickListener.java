/*
 * Click handler for device selection on AEPSActivity. When a network is available, it stores the
 * device label, swaps the device picker layout for the transaction layout, calls onDeviceSelected,
 * and loads bank names and services for the "AEPS" service name. It then closes deviceDialog.
 * Offline, only the offline toast is shown and the dialog stays open.
 */
package app.aeps.handlers;

import android.view.View;
import android.widget.Toast;

import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.AEPSActivity;

import app.util.AppUtils;

public class MorphoClickListener implements View.OnClickListener {

    public final AEPSActivity activity;

    public MorphoClickListener(AEPSActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View view) {
        boolean isAvailable = AppUtils.isNetworkAvailable(activity);

        if(isAvailable) {
            activity.selectedDevice = "Morpho";
            activity.transactionLayout.setVisibility(View.VISIBLE);
            // Hiding selectDeviceLayout leaves only the transaction form on screen.
            activity.selectDeviceLayout.setVisibility(View.GONE);
            // The later steps depend on this second check, so the layouts can already be switched
            // when it fails.
            boolean result = AppUtils.isNetworkAvailable(activity);
            if (result) {
                activity.onDeviceSelected();
                String serviceName = "AEPS";
                AppUtils.loadBankNames(activity, serviceName);
                AppUtils.loadAepsServices(activity, serviceName);
            } else {
                app.ui.helpers.AppUtils.showAepsToast(activity, R.string.offline_text, activity.getApplicationContext(), Toast.LENGTH_SHORT);
            }
            // Dismissed whenever the first check passed, whatever the second check returned.
            activity.deviceDialog.dismiss();
        } else {
            app.ui.helpers.AppUtils.showAepsToast(activity, R.string.offline_text, activity.getApplicationContext(), Toast.LENGTH_SHORT);
        }
    }
}
