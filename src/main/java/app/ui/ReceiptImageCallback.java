package app.ui;

import com.renrilio.renrilio.R;

import d.y.a.e_2;

public class ReceiptImageCallback implements e_2 {

    /**
     * Only the holder is kept; the adapter argument is not stored.
     */
    public final OffersAdapter.OfferViewHolder holder;

    public ReceiptImageCallback(OffersAdapter adapter, OffersAdapter.OfferViewHolder holder) {
        this.holder = holder;
    }

    // falls back to the app logo when the image could not be loaded
    @Override
    public void a(Exception exception) {
        holder.imageView.setImageResource(R.drawable.logo);
    }

    @Override
    public void b() {

    }

}
