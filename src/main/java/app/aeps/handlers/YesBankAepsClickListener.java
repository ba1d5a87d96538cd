/*
 * Handles the device choice on AEPS_YesBank_Activity. With a network, it sets selectedDevice to
 * "Precision" and calls onDeviceSelected. It then loads bank names and services under
 * "YesBank_AEPS" and closes the device dialog. Without a network, it shows the offline toast. No
 * layout visibility is changed.
 */
package app.aeps.handlers;

import android.view.View;
import android.widget.Toast;

import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.AEPS_YesBank_Activity;

import app.util.AppUtils;

public class YesBankAepsClickListener implements View.OnClickListener {

    public final AEPS_YesBank_Activity activity;

    public YesBankAepsClickListener(AEPS_YesBank_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        if (AppUtils.isNetworkAvailable(activity)) {
            activity.selectedDevice = "Precision";

            // The second network check decides only whether the loads start; the dialog closes
            // regardless.
            if (AppUtils.isNetworkAvailable(activity)) {
                activity.onDeviceSelected();
                AppUtils.loadBankNames(activity, "YesBank_AEPS");
                AppUtils.loadAepsServices(activity, "YesBank_AEPS");
            } else {
                Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
            }

            activity.deviceDialog.dismiss();

        }else {

            Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.offline_text), Toast.LENGTH_SHORT).show();

        }

    }
}
