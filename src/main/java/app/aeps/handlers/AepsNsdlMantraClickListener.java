/*
 * Handles the choice of one fingerprint device. With a network connection it stores "Mantra" in
 * selectedDevice before calling onDeviceSelected, shows the transaction layout, and loads bank
 * names and services for one category string. Without a connection it only shows the offline
 * toast.
 */
package app.aeps.handlers;

import android.view.View;
import android.widget.Toast;

import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.AEPS_NSDLBank_Activity;

import app.util.AppUtils;

public class AepsNsdlMantraClickListener implements View.OnClickListener {
    public final AEPS_NSDLBank_Activity activity;

    public AepsNsdlMantraClickListener(AEPS_NSDLBank_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (AppUtils.isNetworkAvailable(activity)) {
            activity.selectedDevice = "Mantra";
            activity.transactionLayout.setVisibility(View.VISIBLE);
            if (AppUtils.isNetworkAvailable(activity)) {
                activity.onDeviceSelected();
                AppUtils.loadBankNames(activity, "AEPS (NSDL Bank)");
                AppUtils.loadAepsServices(activity, "AEPS (NSDL Bank)");
            } else {
                app.ui.helpers.AppUtils.showNsdlBankToast(activity, R.string.offline_text, activity.getApplicationContext(), Toast.LENGTH_SHORT);
            }
            // The device dialog closes after either inner branch, while the outer offline branch
            // leaves it open so the user can choose again once connected.
            activity.deviceDialog.dismiss();
        } else {
            app.ui.helpers.AppUtils.showNsdlBankToast(activity, R.string.offline_text, activity.getApplicationContext(), Toast.LENGTH_SHORT);
        }
    }
}
