/*
 * Handles the tap that picks the "Evolute" device on AEPSActivity. When online, it records the
 * device and swaps the device chooser for the transaction form. It then tells the activity, starts
 * loading bank names and services for the "AEPS" key and closes the device dialog. When offline,
 * it only shows the offline toast.
 */
package app.aeps.handlers;

import android.view.View;
import android.widget.Toast;

import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.AEPSActivity;

import app.util.AppUtils;

public class AepsEvoluteClickListener implements View.OnClickListener {

    public final AEPSActivity activity;

    public AepsEvoluteClickListener(AEPSActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (AppUtils.isNetworkAvailable(activity)) {

            activity.selectedDevice = "Evolute";

            activity.transactionLayout.setVisibility(View.VISIBLE);
            activity.selectDeviceLayout.setVisibility(View.GONE);

            // The network is checked a second time here. If it is down by now, the form stays
            // shown and the dialog still closes, but nothing is loaded.
            if (AppUtils.isNetworkAvailable(activity)) {
                activity.onDeviceSelected();
                AppUtils.loadBankNames(activity, "AEPS");
                AppUtils.loadAepsServices(activity, "AEPS");
            } else {
                Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
            }

            activity.deviceDialog.dismiss();

        }else {
            Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
    }
}
