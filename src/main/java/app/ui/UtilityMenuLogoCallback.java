/*
 * Picasso load callback that replaces a menu holder's recharge image with the app logo drawable
 * when loading fails.
 */
package app.ui;

import com.renrilio.renrilio.R;
import com.squareup.picasso.Callback;

public class UtilityMenuLogoCallback implements Callback {

    public final UtilityMenuAdapter.UtilityMenuHolder holder;

    public UtilityMenuLogoCallback(UtilityMenuAdapter adapter, UtilityMenuAdapter.UtilityMenuHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onError(Exception e) {
        // This fallback means a failed load still shows an image.
        this.holder.rechargeImage.setImageResource(R.drawable.logo);
    }

    @Override
    public void onSuccess() {
        // No action needed on success
    }
}
