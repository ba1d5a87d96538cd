/*
 * Sets each icon bitmap for a net-banking row, building a BitmapDrawable from the owning adapter's
 * context resources. A first load and a refresh set it the same way, and no position is recorded,
 * so the bitmap goes onto whichever row the holder shows when it arrives.
 */
package app.banklist;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import imaging.BitmapCallback;

public class NetBankingIconLoadCallback implements BitmapCallback {
    public final NetBankingAdapter owner;
    public final NetBankingAdapter.NetBankingViewHolder holder;

    public NetBankingIconLoadCallback(NetBankingAdapter owner, NetBankingAdapter.NetBankingViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void onImageLoaded(Bitmap bitmap) {
        holder.icon.setImageDrawable(new BitmapDrawable(owner.context.getResources(), bitmap));
    }

    @Override
    public void onImageRefreshed(Bitmap bitmap) {
        holder.icon.setImageDrawable(new BitmapDrawable(owner.context.getResources(), bitmap));
    }
}
