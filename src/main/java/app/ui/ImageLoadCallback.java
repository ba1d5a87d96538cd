/*
 * Picasso callback for a utility row's image: when a load fails it puts the app logo into the
 * holder's rechargeImage, and on success it leaves Picasso's image in place.
 */
package app.ui;

import com.renrilio.renrilio.R;
import com.squareup.picasso.Callback;

public class ImageLoadCallback implements Callback {
    public final UtilityAdapter.UtilityViewHolder viewHolder;

    public ImageLoadCallback(UtilityAdapter adapter, UtilityAdapter.UtilityViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    @Override
    public void onError(Exception e) {
        this.viewHolder.rechargeImage.setImageResource(R.drawable.logo);
    }

    @Override
    public void onSuccess() {
    }
}
