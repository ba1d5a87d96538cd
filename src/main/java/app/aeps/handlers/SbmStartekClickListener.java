/*
 * Handles the Startek device choice on the SBM AEPS screen. When offline, it shows only the
 * offline toast from the ui helpers AppUtils and leaves the device dialog open.
 */
package app.aeps.handlers;

import android.view.View;
import android.widget.Toast;

import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.AEPS_SBM_Activity;

import app.util.AppUtils;

public class SbmStartekClickListener implements View.OnClickListener {
    public final AEPS_SBM_Activity activity;

    public SbmStartekClickListener(AEPS_SBM_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (AppUtils.isNetworkAvailable(activity)) {
            activity.selectedDevice = "Startek";
            activity.transactionLayout.setVisibility(View.VISIBLE);
            // This is a second network check. If the network drops between the two checks, the
            // device stays selected and the layout visible, but no lists load, and the offline
            // toast appears before the dialog closes.
            if (AppUtils.isNetworkAvailable(activity)) {
                activity.onDeviceSelected();
                AppUtils.loadBankNames(activity, "SBM AEPS");
                AppUtils.loadAepsServices(activity, "SBM AEPS");
            } else {
                app.ui.helpers.AppUtils.showSbmToast(activity, R.string.offline_text,
                        activity.getApplicationContext(), Toast.LENGTH_SHORT);
            }
            activity.deviceDialog.dismiss();
        } else {
            app.ui.helpers.AppUtils.showSbmToast(activity, R.string.offline_text,
                    activity.getApplicationContext(), Toast.LENGTH_SHORT);
        }
    }
}
