package app.ui;

import com.renrilio.renrilio.R;
import com.squareup.picasso.Callback;

/**
 * Only the holder is kept; the adapter argument is not stored.
 */
public class ImageLoadCallback2 implements Callback {
    public final HistoryAdapter6.HistoryViewHolder holder;

    public ImageLoadCallback2(HistoryAdapter6 adapter, HistoryAdapter6.HistoryViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onError(Exception e) {
        holder.rechargeImage.setImageResource(R.drawable.logo);
    }
}
