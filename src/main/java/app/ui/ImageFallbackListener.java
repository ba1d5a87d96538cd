/*
 * Picasso load callback for one shortcut row: a successful load leaves the image as loaded, while
 * a failed load sets the row's icon view to the logo drawable.
 */
package app.ui;

import com.renrilio.renrilio.R;

import com.squareup.picasso.Callback;

public class ImageFallbackListener implements Callback {

    public final ShortcutMenuAdapter.ShortcutViewHolder holder;

    public ImageFallbackListener(ShortcutMenuAdapter adapter, ShortcutMenuAdapter.ShortcutViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onError(Exception e) {
        holder.iconView.setImageResource(R.drawable.logo);
    }
}
