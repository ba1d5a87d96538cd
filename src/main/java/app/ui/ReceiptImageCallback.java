package app.ui;

import com.renrilio.renrilio.R;

import com.squareup.picasso.Callback;

public class ReceiptImageCallback implements Callback {

    /**
     * Only the holder is kept; the adapter argument is not stored.
     */
    public final OffersAdapter.OfferViewHolder holder;

    public ReceiptImageCallback(OffersAdapter adapter, OffersAdapter.OfferViewHolder holder) {
        this.holder = holder;
    }

    // falls back to the app logo when the image could not be loaded
    @Override
    public void onError(Exception exception) {
        holder.imageView.setImageResource(R.drawable.logo);
    }

    @Override
    public void onSuccess() {

    }

}
