/*
 * Reacts to the user picking a device in AEPS_Airtel_Activity. When the network is available, it
 * records the device name, shows the transaction layout, tells the activity a device was chosen,
 * and asks AppUtils to load bank names and AEPS services for one provider label. It then closes
 * the device dialog. When offline, it only shows the offline toast and leaves the dialog open.
 */
package app.aeps.handlers;

import android.view.View;
import android.widget.Toast;

import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.AEPS_Airtel_Activity;

import app.util.AppUtils;

public class AirtelAepsClickListener implements View.OnClickListener {

    public final AEPS_Airtel_Activity activity;

    public AirtelAepsClickListener(AEPS_Airtel_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (AppUtils.isNetworkAvailable(activity)) {
            activity.selectedDevice = "Mantra";
            activity.transactionLayout.setVisibility(View.VISIBLE);
            // This second check can differ from the first only if connectivity changes in between;
            // the layout then stays visible, nothing is loaded, and the dialog is still closed
            // below.
            if (AppUtils.isNetworkAvailable(activity)) {
                activity.onDeviceSelected();
                // Both loaders receive the same provider label string.
                AppUtils.loadBankNames(activity, "Airtel AEPS");
                AppUtils.loadAepsServices(activity, "Airtel AEPS");
            } else {
                Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
            }
            activity.deviceDialog.dismiss();
        } else {
            Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
    }
}
