/*
 * Handles the device choice on AEPS_Paytm_Activity. When online, it sets selectedDevice to
 * "Morpho", shows the transaction form and notifies the activity. It then loads bank names and
 * services for "Paytm AEPS" and closes the device dialog. When offline, it only shows a toast.
 */
package app.aeps.handlers;

import android.view.View;
import android.widget.Toast;

import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.AEPS_Paytm_Activity;

import app.util.AppUtils;

public class PaytmAepsClickListener implements View.OnClickListener {

    public final AEPS_Paytm_Activity activity;

    public PaytmAepsClickListener(AEPS_Paytm_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (AppUtils.isNetworkAvailable(activity)) {
            activity.selectedDevice = "Morpho";

            // Only the transaction form is made visible here; no other layout is hidden.
            activity.transactionLayout.setVisibility(View.VISIBLE);

            // A second network check guards the loads; if it fails, the dialog still closes.
            if (AppUtils.isNetworkAvailable(activity)) {
                activity.onDeviceSelected();
                AppUtils.loadBankNames(activity, "Paytm AEPS");
                AppUtils.loadAepsServices(activity, "Paytm AEPS");
            } else {
                Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
            }

            activity.deviceDialog.dismiss();

        }else {
            Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
    }
}
