/*
 * When the network is up, a click stores the device name, reveals the transaction layout, calls
 * onDeviceSelected, requests bank names and services for one fixed service label, and dismisses
 * the device dialog.
 */
package app.aeps.handlers;

import android.view.View;
import android.widget.Toast;

import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.AEPS_Airtel_Activity;

import app.util.AppUtils;

public class AirtelMorphoClickListener implements View.OnClickListener {
public final AEPS_Airtel_Activity activity;
    public AirtelMorphoClickListener(AEPS_Airtel_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (AppUtils.isNetworkAvailable(activity)) {
            activity.selectedDevice = "Morpho";
            activity.transactionLayout.setVisibility(View.VISIBLE);
            // When this repeated check fails, selectedDevice and the shown layout remain as set
            // above, a toast appears, and the dialog is dismissed anyway.
            if (AppUtils.isNetworkAvailable(activity)) {
                activity.onDeviceSelected();
                AppUtils.loadBankNames(activity, "Airtel AEPS");
                AppUtils.loadAepsServices(activity, "Airtel AEPS");
            }
            else {
                app.ui.helpers.AppUtils.showAirtelToast(activity,R.string.offline_text,activity.getApplicationContext(),Toast.LENGTH_SHORT);
            }
            activity.deviceDialog.dismiss();
        }
        else {
            // With no network at click time, the activity is left untouched and the device dialog
            // remains open.
            app.ui.helpers.AppUtils.showAirtelToast(activity,R.string.offline_text,activity.getApplicationContext(),Toast.LENGTH_SHORT);
        }
    }
}
