/*
 * Click handler for the Evolute choice in the YesBank device dialog. When the network is
 * available, it stores "Evolute" as the selected device, calls onDeviceSelected, starts loading
 * the YesBank_AEPS bank names and services, and then closes the dialog. When offline, it shows the
 * YesBank offline toast and leaves the dialog open.
 */
package app.aeps.handlers;

import android.content.Context;
import android.view.View;

import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.AEPS_YesBank_Activity;

/**
 * Evolute machine selection listener for YesBank dialog.
 */
public class YesBankEvoluteClickListener implements View.OnClickListener {

    public final AEPS_YesBank_Activity activity;

    public YesBankEvoluteClickListener(AEPS_YesBank_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (app.util.AppUtils.isNetworkAvailable(activity)) {
            // Stored before onDeviceSelected and the loads run.
            activity.selectedDevice = "Evolute";
            if (app.util.AppUtils.isNetworkAvailable(activity)) {
                activity.onDeviceSelected();
                // Both loads use the service key "YesBank_AEPS", shared with
                // SecugenEvoluteClickListener.
                app.util.AppUtils.loadBankNames(activity, "YesBank_AEPS");
                app.util.AppUtils.loadAepsServices(activity, "YesBank_AEPS");
            } else {
                Context appContext = activity.getApplicationContext();
                app.ui.helpers.AppUtils.showYesBankToast(
                        activity, R.string.offline_text, appContext, 0);
            }
            // Reached only after the outer network check passes, so an offline tap keeps the
            // device dialog open.
            activity.deviceDialog.dismiss();
        } else {
            Context appContext = activity.getApplicationContext();
            app.ui.helpers.AppUtils.showYesBankToast(
                    activity, R.string.offline_text, appContext, 0);
        }
    }
}
