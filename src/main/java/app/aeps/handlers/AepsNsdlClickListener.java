/*
 * When the network is up, a click records the device name, shows the transaction layout, calls
 * onDeviceSelected, loads bank names and services for a fixed service label, and closes the device
 * dialog.
 */
package app.aeps.handlers;

import android.view.View;
import android.widget.Toast;

import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.AEPS_NSDLBank_Activity;

import app.util.AppUtils;

public class AepsNsdlClickListener implements View.OnClickListener {
public final AEPS_NSDLBank_Activity activity;
    public AepsNsdlClickListener(AEPS_NSDLBank_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (AppUtils.isNetworkAvailable(activity)) {
            activity.selectedDevice = "Secugen";
            activity.transactionLayout.setVisibility(View.VISIBLE);
            // If this second check fails, the device name and the visible layout stay set, the
            // offline toast shows, and the dialog is still dismissed below.
            if (AppUtils.isNetworkAvailable(activity)) {
                activity.onDeviceSelected();
                AppUtils.loadBankNames(activity, "AEPS (NSDL Bank)");
                AppUtils.loadAepsServices(activity, "AEPS (NSDL Bank)");
            }
            else {
                app.ui.helpers.AppUtils.showNsdlBankToast(activity,R.string.offline_text,activity.getApplicationContext(),Toast.LENGTH_SHORT);
            }
            activity.deviceDialog.dismiss();
        }
        else {
            // Offline at click time, no activity state changes and the device dialog stays open.
            app.ui.helpers.AppUtils.showNsdlBankToast(activity,R.string.offline_text,activity.getApplicationContext(),Toast.LENGTH_SHORT);
        }
    }
}
