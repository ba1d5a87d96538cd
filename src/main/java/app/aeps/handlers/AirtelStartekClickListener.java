/*
 * Handles a tap on the Startek device choice in AEPS_Airtel_Activity. With the network available,
 * it records the choice in selectedDevice, shows the transaction layout, calls onDeviceSelected,
 * loads the bank and service lists for "Airtel AEPS", and then dismisses the device dialog.
 * Offline, it shows the offline toast and leaves the dialog open.
 */
package app.aeps.handlers;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.AEPS_Airtel_Activity;

import app.util.AppUtils;

public class AirtelStartekClickListener implements View.OnClickListener{

    private final AEPS_Airtel_Activity activity;

    public AirtelStartekClickListener(AEPS_Airtel_Activity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (AppUtils.isNetworkAvailable(activity)) {
            activity.selectedDevice = "Startek";
            activity.transactionLayout.setVisibility(View.VISIBLE);
            if (AppUtils.isNetworkAvailable(activity)) {
                activity.onDeviceSelected();
                AppUtils.loadBankNames(activity, "Airtel AEPS");
                AppUtils.loadAepsServices(activity, "Airtel AEPS");
            } else {
                Context context = activity.getApplicationContext();
                app.ui.helpers.AppUtils.showAirtelToast(activity, R.string.offline_text, context, Toast.LENGTH_SHORT);
            }
            // Reached from both inner branches, so the dialog closes once the transaction layout
            // has been shown.
            activity.deviceDialog.dismiss();
        } else {
            Context context = activity.getApplicationContext();
            app.ui.helpers.AppUtils.showAirtelToast(activity, R.string.offline_text, context, Toast.LENGTH_SHORT);
        }
    }
}
