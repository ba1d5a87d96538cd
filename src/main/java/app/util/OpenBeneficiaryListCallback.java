/*
 * Alert-dialog button callback that opens the beneficiary list for the holder's number, or opens
 * location settings instead if GPS is off. It passes the customer name, number and
 * AppUtils.beneficiaryType as extras. After starting the list, it clears the mobile field of the
 * MoneyTransferActivity that owns the holder.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import com.renrilio.renrilio.activity.BeneficiaryListActivity;
import com.renrilio.renrilio.activity.MoneyTransferActivity;

import com.shashank.sony.fancydialoglib.FancyAlertDialogListener;

public class OpenBeneficiaryListCallback implements FancyAlertDialogListener {
    public final String customerName;
    public final AppUtils.DialogHolder holder;

    public OpenBeneficiaryListCallback(AppUtils.DialogHolder holder, String customerName) {
        this.holder = holder;
        this.customerName = customerName;
    }

    @Override
    public void OnClick() {
        LocationManager manager = (LocationManager) this.holder.activity.getSystemService(Context.LOCATION_SERVICE);
        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            this.holder.activity.startActivity(intent);
        } else {
            Intent intent = new Intent(this.holder.activity, BeneficiaryListActivity.class);
            intent.putExtra("customer_name", customerName);
            intent.putExtra("number", this.holder.number);
            intent.putExtra("page_type", AppUtils.beneficiaryType);
            this.holder.activity.startActivity(intent);
            ((MoneyTransferActivity) holder.activity).mobileEdit.setText("");
        }
    }
}
