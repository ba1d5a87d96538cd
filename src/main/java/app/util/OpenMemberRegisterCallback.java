package app.util;

import android.content.Intent;

import com.renrilio.renrilio.activity.Member_Register_Money_Transfer_Activity;

import d.v.a.a.c_2;

public class OpenMemberRegisterCallback implements c_2 {
    public final AppUtils.DialogHolder holder;

    public OpenMemberRegisterCallback(AppUtils.DialogHolder holder) {
        this.holder = holder;
    }

    @Override
    public void a() {
        Intent i = new Intent(this.holder.activity, Member_Register_Money_Transfer_Activity.class);
        i.putExtra("mobile_number", this.holder.number);
        this.holder.activity.startActivity(i);
    }
}
