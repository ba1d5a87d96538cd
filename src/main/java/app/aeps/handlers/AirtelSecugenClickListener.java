/*
 * Handles a tap on a device choice in the activity's device dialog. When the network is available,
 * it records the device name and shows the transaction layout. If a second connectivity check also
 * passes, it notifies the activity and loads the bank and service lists for the label passed to
 * AppUtils. When the first check fails, it shows only the offline toast.
 */
package app.aeps.handlers;

import android.view.View;
import android.widget.Toast;

import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.AEPS_Airtel_Activity;

import app.util.AppUtils;

public class AirtelSecugenClickListener implements
        View.OnClickListener {

    public final AEPS_Airtel_Activity activity;

    public AirtelSecugenClickListener(AEPS_Airtel_Activity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        boolean isNetwork = AppUtils.isNetworkAvailable(activity);

        if (isNetwork) {

            // selectedDevice and the visible transaction layout are set before the second network
            // check, so they stay set even when the lists are not loaded.
            activity.selectedDevice = "Secugen";

            activity.transactionLayout.setVisibility(View.VISIBLE);

            // Connectivity is checked again before loading the bank and service lists
            if(AppUtils.isNetworkAvailable(activity)){
                activity.onDeviceSelected();
                AppUtils.loadBankNames(activity,"Airtel AEPS");
                AppUtils.loadAepsServices(activity,"Airtel AEPS");
            }
            else{
                Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
            }

            // The device dialog closes whenever the first check passes, including when the second
            // check fails; in the outer offline branch it stays open so another choice can be
            // made.
            activity.deviceDialog.dismiss();
        } else {

            Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }

    }
}
