/*
 * Handles the choice of a second device in AEPS_NSDLBank_Activity, and differs from
 * NsdlAepsClickListener only in the device name it stores. With the network up, it shows the
 * transaction layout, calls onDeviceSelected, and loads bank names and services for the same
 * provider label, then closes the dialog. Offline, only a toast appears.
 */
package app.aeps.handlers;

import android.view.View;
import android.widget.Toast;

import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.AEPS_NSDLBank_Activity;

import app.util.AppUtils;

public class NsdlPrecisionClickListener implements View.OnClickListener {

    public final AEPS_NSDLBank_Activity activity;

    public NsdlPrecisionClickListener(AEPS_NSDLBank_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (AppUtils.isNetworkAvailable(activity)) {
            activity.selectedDevice = "Precision";
            activity.transactionLayout.setVisibility(View.VISIBLE);
            // This check can fail only if the network drops after the first one; the layout then
            // stays visible with nothing loaded.
            if (AppUtils.isNetworkAvailable(activity)) {
                activity.onDeviceSelected();
                AppUtils.loadBankNames(activity, "AEPS (NSDL Bank)");
                AppUtils.loadAepsServices(activity, "AEPS (NSDL Bank)");
            } else {
                Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
            }
            // The dialog closes in both inner branches but stays open when the first check fails.
            activity.deviceDialog.dismiss();
        } else {
            Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
    }
}
