/*
 * Handles a tap on the Evolute option of the Airtel AEPS device dialog. When the network is up, it
 * records the device, shows the transaction form, tells the activity a device was chosen, starts
 * loading bank names and AEPS services for the Airtel AEPS channel, then closes the dialog. When
 * offline, it only shows a short toast and leaves the dialog open.
 */
package app.aeps.handlers;

import android.view.View;
import android.widget.Toast;

import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.AEPS_Airtel_Activity;

import app.util.AppUtils;

public class AirtelEvoluteClickListener implements View.OnClickListener {
    private final AEPS_Airtel_Activity activity;

    public AirtelEvoluteClickListener(AEPS_Airtel_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (AppUtils.isNetworkAvailable(activity)) {
            activity.selectedDevice = "Evolute";
            activity.transactionLayout.setVisibility(View.VISIBLE);
            if (AppUtils.isNetworkAvailable(activity)) {
                activity.onDeviceSelected();
                AppUtils.loadBankNames(activity, "Airtel AEPS");
                AppUtils.loadAepsServices(activity, "Airtel AEPS");
            } else {
                app.ui.helpers.AppUtils.showContextToast(activity, R.string.offline_text, activity.getApplicationContext(), Toast.LENGTH_SHORT);
            }
            activity.deviceDialog.dismiss();
        } else {
            app.ui.helpers.AppUtils.showContextToast(activity, R.string.offline_text, activity.getApplicationContext(), Toast.LENGTH_SHORT);
        }
    }
}
