package app.ui2;

import android.widget.ImageView;

import com.renrilio.renrilio.R;
import com.squareup.picasso.Callback;

public class OfferImageLoadCallback implements Callback {
    public final ImageView imageView;

    public OfferImageLoadCallback(OfferPopupHandler offerPopupHandler, ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onError(Exception e) {
        imageView.setImageResource(R.drawable.logo);
    }
}
