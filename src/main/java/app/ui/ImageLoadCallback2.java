package app.ui;

import com.renrilio.renrilio.R;

/**
 * Only the holder is kept; the adapter argument is not stored.
 */
public class ImageLoadCallback2 implements d.y.a.e_2 {
    public final HistoryAdapter6.HistoryViewHolder holder;

    public ImageLoadCallback2(HistoryAdapter6 aThis, HistoryAdapter6.HistoryViewHolder newHolder) {
        this.holder = newHolder;
    }

    @Override
    public void b() {

    }

    @Override
    public void a(Exception e) {
        holder.rechargeImage.setImageResource(R.drawable.logo);
    }
}
