/*
 * Click handler for picking the Evolute device on the SBM screen. With a network connection, it
 * records the choice, shows the transaction layout, notifies the activity, loads the bank names
 * and services for "SBM AEPS", and then closes the device dialog. With no network, it shows the
 * offline toast and leaves the dialog open.
 */
package app.aeps.handlers;

import android.view.View;
import android.widget.Toast;

import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.AEPS_SBM_Activity;

import app.util.AppUtils;

public class SbmAepsEvoluteClickListener implements View.OnClickListener{
    public final AEPS_SBM_Activity activity;

    public SbmAepsEvoluteClickListener(final AEPS_SBM_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (AppUtils.isNetworkAvailable(activity)) {
            activity.selectedDevice = "Evolute";
            activity.transactionLayout.setVisibility(View.VISIBLE);
            // This second check fails only if the network drops after the first one. In that case
            // the layout stays visible and the dialog still closes.
            if (AppUtils.isNetworkAvailable(activity)) {
                activity.onDeviceSelected();
                AppUtils.loadBankNames(activity, "SBM AEPS");
                AppUtils.loadAepsServices(activity, "SBM AEPS");
            } else {
                app.ui.helpers.AppUtils.showSbmToast(activity, R.string.offline_text, activity.getApplicationContext(), Toast.LENGTH_SHORT);
            }

            activity.deviceDialog.dismiss();
        }
        else {
            app.ui.helpers.AppUtils.showSbmToast(activity, R.string.offline_text, activity.getApplicationContext(), Toast.LENGTH_SHORT);
        }
    }
}
