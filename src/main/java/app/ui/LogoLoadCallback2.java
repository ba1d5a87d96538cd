package app.ui;

import com.renrilio.renrilio.R;

public class LogoLoadCallback2 implements d.y.a.e_2 {

    public final UtilityMenuAdapter.UtilityMenuHolder holder;

    public LogoLoadCallback2(UtilityMenuAdapter adapter, UtilityMenuAdapter.UtilityMenuHolder holder) {
        this.holder = holder;
    }

    @Override
    public void a(Exception e) {
        this.holder.rechargeImage.setImageResource(R.drawable.logo);
    }

    @Override
    public void b() {
        // No action needed on success
    }
}
