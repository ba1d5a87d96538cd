package app.banklist;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import imaging.BitmapCallback;

/**
 * Puts the loaded bitmap on the holder this callback was created for. The first load and a refresh
 * both replace the drawable, unless the holder has since been reused for another position.
 */
public class BankIconLoadCallback implements BitmapCallback {
    public final BankListAdapter adapter;
    public final BankListAdapter.BankViewHolder holder;
    public final int position;

    public BankIconLoadCallback(BankListAdapter adapter, BankListAdapter.BankViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = holder.getAdapterPosition();
    }

    @Override
    public void onImageLoaded(Bitmap bitmap) {
        if (holder.getAdapterPosition() != position) return;
        holder.icon.setImageDrawable(new BitmapDrawable(adapter.context.getResources(), bitmap));
    }

    @Override
    public void onImageRefreshed(Bitmap bitmap) {
        if (holder.getAdapterPosition() != position) return;
        holder.icon.setImageDrawable(new BitmapDrawable(adapter.context.getResources(), bitmap));
    }
}
