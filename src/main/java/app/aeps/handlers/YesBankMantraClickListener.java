/*
 * Reacts to a tap on a device option in AEPS_YesBank_Activity. With a network available, it
 * records the device label, runs the activity's device setup, starts loading bank names and
 * services for this activity's service type, and closes the device dialog. When offline, it shows
 * a toast and leaves the dialog open.
 */
package app.aeps.handlers;

import android.view.View;
import android.widget.Toast;

import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.AEPS_YesBank_Activity;

import app.util.AppUtils;

public class YesBankMantraClickListener implements View.OnClickListener {

    public final AEPS_YesBank_Activity activity;

    public YesBankMantraClickListener(AEPS_YesBank_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (AppUtils.isNetworkAvailable(this.activity)) {
            this.activity.selectedDevice = "Mantra";
            if (AppUtils.isNetworkAvailable(this.activity)) {
                this.activity.onDeviceSelected();
                AppUtils.loadBankNames(this.activity, "YesBank_AEPS");
                AppUtils.loadAepsServices(this.activity, "YesBank_AEPS");
            } else {
                app.ui.helpers.AppUtils.showYesBankToast(this.activity, R.string.offline_text, this.activity.getApplicationContext(), Toast.LENGTH_SHORT);
            }
            // The dialog is dismissed after the inner check whether or not that check passed.
            // Unlike the AEPSActivity listener, no layout visibility is changed here.
            this.activity.deviceDialog.dismiss();
            return;
        }
        app.ui.helpers.AppUtils.showYesBankToast(this.activity, R.string.offline_text, this.activity.getApplicationContext(), Toast.LENGTH_SHORT);
    }
}
