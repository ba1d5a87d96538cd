/*
 * Click handler for picking the Mantra device on the Paytm screen. With a network connection, it
 * records the choice, shows the transaction layout, notifies the activity, loads the bank names
 * and services for "Paytm AEPS", and then closes the device dialog. With no network, it shows the
 * offline toast and leaves the dialog open.
 */
package app.aeps.handlers;

import android.view.View;
import android.widget.Toast;

import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.AEPS_Paytm_Activity;

import app.util.AppUtils;

public class PaytmMantraClickListener implements View.OnClickListener{
    public final AEPS_Paytm_Activity activity;

    public PaytmMantraClickListener(final AEPS_Paytm_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (AppUtils.isNetworkAvailable(activity)) {
            activity.selectedDevice = "Mantra";
            activity.transactionLayout.setVisibility(View.VISIBLE);
            // This second check fails only if the network drops after the first one. In that case
            // the layout stays visible and the dialog still closes.
            if (AppUtils.isNetworkAvailable(activity)) {
                activity.onDeviceSelected();
                AppUtils.loadBankNames(activity, "Paytm AEPS");
                AppUtils.loadAepsServices(activity, "Paytm AEPS");
            } else {
                app.ui.helpers.AppUtils.showPaytmToast(activity, R.string.offline_text, activity.getApplicationContext(), Toast.LENGTH_SHORT);
            }

            activity.deviceDialog.dismiss();
        } else {
            app.ui.helpers.AppUtils.showPaytmToast(activity, R.string.offline_text, activity.getApplicationContext(), Toast.LENGTH_SHORT);
        }
    }
}
