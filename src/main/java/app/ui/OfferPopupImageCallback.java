/*
 * A Picasso load callback that puts the logo drawable into the target ImageView when the image
 * fails to load. A successful load is left as it is.
 */
package app.ui;

import android.widget.ImageView;

import com.renrilio.renrilio.R;

import com.squareup.picasso.Callback;

/**
 * Shows the app logo when the image fails to load.
 */
public class OfferPopupImageCallback implements Callback {
    public final ImageView imageView;

    public OfferPopupImageCallback(final OffersAdapter offersAdapter, final ImageView imageView) {
        super();
        this.imageView = imageView;
    }

    @Override
    public void onError(final Exception ex) {
        this.imageView.setImageResource(R.drawable.logo);
    }

    @Override
    public void onSuccess() {
    }
}
