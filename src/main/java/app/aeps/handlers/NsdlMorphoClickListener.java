/*
 * Click handler for picking the Morpho device on the NSDL Bank AEPS screen. When online, it
 * records the device, shows the transaction form, notifies the activity, loads bank names and AEPS
 * services, then closes the device dialog. When offline, it shows a toast and leaves the dialog
 * open.
 */
package app.aeps.handlers;

import android.view.View;
import android.widget.Toast;

import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.AEPS_NSDLBank_Activity;

import app.util.AppUtils;

public class NsdlMorphoClickListener implements View.OnClickListener {
    public final AEPS_NSDLBank_Activity activity;

    public NsdlMorphoClickListener(AEPS_NSDLBank_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (AppUtils.isNetworkAvailable(this.activity)) {
            this.activity.selectedDevice = "Morpho";
            this.activity.transactionLayout.setVisibility(View.VISIBLE);
            // Repeats the network check just after showing the form. If the connection drops in
            // between, the form stays visible but nothing is loaded.
            if (AppUtils.isNetworkAvailable(this.activity)) {
                this.activity.onDeviceSelected();
                AppUtils.loadBankNames(this.activity, "AEPS (NSDL Bank)");
                AppUtils.loadAepsServices(this.activity, "AEPS (NSDL Bank)");
            } else {
                app.ui.helpers.AppUtils.showNsdlBankToast(this.activity, R.string.offline_text, this.activity.getApplicationContext(), Toast.LENGTH_SHORT);
            }
            this.activity.deviceDialog.dismiss();
            return;
        }
        app.ui.helpers.AppUtils.showNsdlBankToast(this.activity, R.string.offline_text, this.activity.getApplicationContext(), Toast.LENGTH_SHORT);
    }
}
