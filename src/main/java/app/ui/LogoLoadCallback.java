/*
 * Picasso callback for a row's logo image: a successful load needs no action, while a failed load
 * puts the bundled default logo into that row's image view.
 */
package app.ui;

import com.renrilio.renrilio.R;

import com.squareup.picasso.Callback;

public class LogoLoadCallback implements Callback {

    public final DistributerAdapter.ItemHolder holder;

    public LogoLoadCallback(DistributerAdapter adapter, DistributerAdapter.ItemHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onSuccess() {
        // nothing to do when the logo loads
    }

    @Override
    public void onError(Exception exception) {

        holder.image_recharge.setImageResource(R.drawable.logo);

    }
}
