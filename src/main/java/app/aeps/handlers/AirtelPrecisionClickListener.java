/*
 * Handles a tap on the Precision option of the Airtel AEPS device dialog. Online, it stores
 * "Precision" as the selected device, reveals the transaction layout, calls onDeviceSelected,
 * triggers loading of bank names and AEPS services for "Airtel AEPS", and dismisses the dialog.
 * Offline, only a short offline toast appears and the dialog stays open.
 */
package app.aeps.handlers;

import android.view.View;
import android.widget.Toast;

import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.AEPS_Airtel_Activity;

import app.util.AppUtils;

public class AirtelPrecisionClickListener implements View.OnClickListener {
    private final AEPS_Airtel_Activity activity;

    public AirtelPrecisionClickListener(AEPS_Airtel_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (AppUtils.isNetworkAvailable(activity)) {
            activity.selectedDevice = "Precision";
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
