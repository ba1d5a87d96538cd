/*
 * Handles the device choice on AEPS_SBM_Activity. With a network, it sets selectedDevice to
 * "Secugen", shows the transaction form and calls onDeviceSelected. It then starts loading bank
 * names and services under "SBM AEPS" and closes the device dialog. Without a network, it shows
 * the offline toast.
 */
package app.aeps.handlers;

import android.view.View;
import android.widget.Toast;

import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.AEPS_SBM_Activity;

import app.util.AppUtils;

public class SbmAepsClickListener implements View.OnClickListener {

    public final AEPS_SBM_Activity activity;

    public SbmAepsClickListener(AEPS_SBM_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        if (AppUtils.isNetworkAvailable(activity)) {

            activity.selectedDevice = "Secugen";

            activity.transactionLayout.setVisibility(View.VISIBLE);

            // The loads run only if the network is still up on this second check; the dialog
            // closes either way.
            if (AppUtils.isNetworkAvailable(activity)) {
                activity.onDeviceSelected();
                AppUtils.loadBankNames(activity, "SBM AEPS");
                AppUtils.loadAepsServices(activity, "SBM AEPS");
            } else {
                Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
            }

            activity.deviceDialog.dismiss();

        }else {
            Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }

    }
}
