/*
 * Click handler for the Morpho choice in the SBM device dialog. When the network is available, it
 * stores "Morpho" as the selected device, shows the transaction layout, calls onDeviceSelected,
 * starts loading the SBM AEPS bank names and services, and then closes the dialog. When offline,
 * it shows the offline toast and leaves the dialog open.
 */
package app.aeps.handlers;

import android.content.Context;
import android.view.View;

import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.AEPS_SBM_Activity;

import app.util.AppUtils;

/**
 * Morpho machine selection listener for SBM device dialog.
 */
public class SbmMorphoClickListener implements View.OnClickListener {

    public final AEPS_SBM_Activity activity;

    public SbmMorphoClickListener(AEPS_SBM_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (AppUtils.isNetworkAvailable(activity)) {
            // Stored before onDeviceSelected and the loads run.
            activity.selectedDevice = "Morpho";
            activity.transactionLayout.setVisibility(View.VISIBLE);
            if (AppUtils.isNetworkAvailable(activity)) {
                activity.onDeviceSelected();
                // Both loads are keyed by the name "SBM AEPS"; the YesBank listeners pass
                // "YesBank_AEPS" instead.
                AppUtils.loadBankNames(activity, "SBM AEPS");
                AppUtils.loadAepsServices(activity, "SBM AEPS");
            } else {
                Context appContext = activity.getApplicationContext();
                app.ui.helpers.AppUtils.showSbmToast(
                        activity, R.string.offline_text, appContext, 0);
            }
            // Reached only after the outer network check succeeds, so an offline tap keeps the
            // dialog open for another try.
            activity.deviceDialog.dismiss();
        } else {
            Context appContext = activity.getApplicationContext();
            app.ui.helpers.AppUtils.showSbmToast(
                    activity, R.string.offline_text, appContext, 0);
        }
    }
}
