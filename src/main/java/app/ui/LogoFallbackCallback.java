package app.ui;

import com.renrilio.renrilio.R;

// Shows the default logo when loading the icon fails.
public class LogoFallbackCallback implements d.y.a.e_2 {
    public final UtilityAdapter2.UtilityViewHolder holder;

    public LogoFallbackCallback(UtilityAdapter2 adapter, UtilityAdapter2.UtilityViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void b() {

    }

    @Override
    public void a(Exception e) {
        holder.rechargeIcon.setImageResource(R.drawable.logo);
    }
}
