/*
 * Picasso callback tied to one GovernmentServiceAdapter row: a successful load changes nothing,
 * and a failed one sets that holder's rechargeIcon to the logo drawable.
 */
package app.ui;

import com.renrilio.renrilio.R;
import com.squareup.picasso.Callback;

// Shows the default logo when loading the icon fails.
public class LogoFallbackCallback implements Callback {
    public final GovernmentServiceAdapter.UtilityViewHolder holder;

    public LogoFallbackCallback(GovernmentServiceAdapter adapter, GovernmentServiceAdapter.UtilityViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onError(Exception e) {
        holder.rechargeIcon.setImageResource(R.drawable.logo);
    }
}
