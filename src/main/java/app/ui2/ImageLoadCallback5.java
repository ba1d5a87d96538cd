package app.ui2;

import android.widget.ImageView;

import com.renrilio.renrilio.R;

public class ImageLoadCallback5 implements d.y.a.e_2 {
    public final ImageView imageView;

    public ImageLoadCallback5(OfferPopupHandler offerPopupHandler, ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void b() {

    }

    @Override
    public void a(Exception e) {
        imageView.setImageResource(R.drawable.logo);
    }
}
