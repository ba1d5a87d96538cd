/*
 * Picasso callback for a report row image: a successful load needs no action, and on a load error
 * the row's rechargeImage falls back to the logo drawable.
 */
package app.ui;

import com.renrilio.renrilio.R;
import com.squareup.picasso.Callback;

public class ImageLoadCallback2 implements Callback {
    public final ReportTitleAdapter.HistoryViewHolder holder;

    public ImageLoadCallback2(ReportTitleAdapter adapter, ReportTitleAdapter.HistoryViewHolder holder) {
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
