/*
 * Alert-dialog button callback that starts the money-transfer member registration screen from the
 * holder's activity. It passes the holder's number as the "mobile_number" extra.
 */
package app.util;

import android.content.Intent;

import com.renrilio.renrilio.activity.Member_Register_Money_Transfer_Activity;

import com.shashank.sony.fancydialoglib.FancyAlertDialogListener;

public class OpenMemberRegisterCallback implements FancyAlertDialogListener {
    public final AppUtils.DialogHolder holder;

    public OpenMemberRegisterCallback(AppUtils.DialogHolder holder) {
        this.holder = holder;
    }

    @Override
    public void OnClick() {
        Intent i = new Intent(this.holder.activity, Member_Register_Money_Transfer_Activity.class);
        i.putExtra("mobile_number", this.holder.number);
        this.holder.activity.startActivity(i);
    }
}
