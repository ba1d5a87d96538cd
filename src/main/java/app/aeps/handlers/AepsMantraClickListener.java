/*
 * Reacts to a tap on a device option in AEPSActivity. With a network available, it records the
 * device, shows the transaction form in place of the picker, runs the activity's device setup,
 * starts loading bank names and services for the "AEPS" type, and closes the device dialog.
 */
package app.aeps.handlers;

import android.view.View;
import android.widget.Toast;

import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.AEPSActivity;

import app.util.AppUtils;

public class AepsMantraClickListener implements View.OnClickListener {

    public final AEPSActivity activity;

    public AepsMantraClickListener(AEPSActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (AppUtils.isNetworkAvailable(this.activity)) {
            this.activity.selectedDevice = "Mantra";
            // The transaction form replaces the device picker.
            this.activity.transactionLayout.setVisibility(View.VISIBLE);
            this.activity.selectDeviceLayout.setVisibility(View.GONE);
            if (AppUtils.isNetworkAvailable(this.activity)) {
                this.activity.onDeviceSelected();
                AppUtils.loadBankNames(this.activity, "AEPS");
                AppUtils.loadAepsServices(this.activity, "AEPS");
            } else {
                app.ui.helpers.AppUtils.showAepsToast(this.activity, R.string.offline_text, this.activity.getApplicationContext(), Toast.LENGTH_SHORT);
            }
            // The dialog is dismissed whether or not the inner network check passed. Only the
            // outer offline path leaves it open, and that path changes no activity field.
            this.activity.deviceDialog.dismiss();
            return;
        }
        app.ui.helpers.AppUtils.showAepsToast(this.activity, R.string.offline_text, this.activity.getApplicationContext(), Toast.LENGTH_SHORT);
    }
}
