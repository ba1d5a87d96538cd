package app.ui;

import android.widget.ImageView;

import com.renrilio.renrilio.R;

import d.y.a.e_2;

/**
 * Shows the app logo when the image fails to load.
 */
public class ImageLoadCallback3 implements e_2 {
    public final ImageView imageView;

    public ImageLoadCallback3(final OffersAdapter offersAdapter, final ImageView imageView) {
        super();
        this.imageView = imageView;
    }

    @Override
    public void a(final Exception ex) {
        this.imageView.setImageResource(R.drawable.logo);
    }

    @Override
    public void b() {
    }
}
