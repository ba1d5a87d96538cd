/*
 * Click handler for device selection on AEPSActivity that sets the device label. When a network is
 * available, it replaces the picker with the transaction layout, calls onDeviceSelected, loads
 * bank names and AEPS services for the "AEPS" service name, and then closes deviceDialog. Offline,
 * only the offline toast is shown and the dialog stays open.
 */
package app.aeps.handlers;

import android.view.View;
import android.widget.Toast;

import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.AEPSActivity;

import app.util.AppUtils;

public class StartekClickListener2 implements View.OnClickListener {

    public final AEPSActivity activity;

    public StartekClickListener2(AEPSActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        boolean isAvailable = AppUtils.isNetworkAvailable(activity);

        if(isAvailable) {
            activity.selectedDevice = "Startek";
            // The transaction form is shown and the device picker hidden, the same as in
            // MorphoClickListener.
            activity.transactionLayout.setVisibility(View.VISIBLE);
            activity.selectDeviceLayout.setVisibility(View.GONE);
            // Only this second check guards onDeviceSelected and the two loads. The layouts are
            // already switched before it runs.
            boolean result = AppUtils.isNetworkAvailable(activity);
            if (result) {
                activity.onDeviceSelected();
                String serviceName = "AEPS";
                AppUtils.loadBankNames(activity, serviceName);
                AppUtils.loadAepsServices(activity, serviceName);
            } else {
                app.ui.helpers.AppUtils.showAepsToast(activity, R.string.offline_text, activity.getApplicationContext(), Toast.LENGTH_SHORT);
            }
            // Dismissed whenever the first network check passed, even if the second one failed.
            activity.deviceDialog.dismiss();
        } else {
            app.ui.helpers.AppUtils.showAepsToast(activity, R.string.offline_text, activity.getApplicationContext(), Toast.LENGTH_SHORT);
        }
    }
}
