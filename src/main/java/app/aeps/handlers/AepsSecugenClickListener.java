/*
 * Handles the choice of one fingerprint device. With a network connection it stores "Secugen" in
 * selectedDevice, shows the transaction layout, hides the device picker layout, then calls
 * onDeviceSelected and loads the bank and service lists for the "AEPS" category. Without a
 * connection it only shows the offline toast.
 */
package app.aeps.handlers;

import android.view.View;
import android.widget.Toast;

import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.AEPSActivity;

import app.util.AppUtils;

public class AepsSecugenClickListener implements View.OnClickListener {
    public final AEPSActivity activity;

    public AepsSecugenClickListener(AEPSActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (AppUtils.isNetworkAvailable(activity)) {
            activity.selectedDevice = "Secugen";
            activity.transactionLayout.setVisibility(View.VISIBLE);
            activity.selectDeviceLayout.setVisibility(View.GONE);
            if (AppUtils.isNetworkAvailable(activity)) {
                activity.onDeviceSelected();
                AppUtils.loadBankNames(activity, "AEPS");
                AppUtils.loadAepsServices(activity, "AEPS");
            } else {
                app.ui.helpers.AppUtils.showAepsToast(activity, R.string.offline_text, activity.getApplicationContext(), Toast.LENGTH_SHORT);
            }
            // The device dialog closes after either inner branch, while the outer offline branch
            // leaves it open so the user can pick again.
            activity.deviceDialog.dismiss();
        } else {
            app.ui.helpers.AppUtils.showAepsToast(activity, R.string.offline_text, activity.getApplicationContext(), Toast.LENGTH_SHORT);
        }
    }
}
