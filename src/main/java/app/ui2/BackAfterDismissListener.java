package app.ui2;

import com.renrilio.renrilio.activity.FirstActivity;

public class BackAfterDismissListener implements d.v.a.a.c_2 {
    public final StatusResponseListener9 owner;

    public BackAfterDismissListener(StatusResponseListener9 owner) {
        this.owner = owner;
    }

    @Override
    public void a() {
        owner.owner.otpDialog.dismiss();
        ((FirstActivity) owner.owner.context).onBackPressed();
    }
}
