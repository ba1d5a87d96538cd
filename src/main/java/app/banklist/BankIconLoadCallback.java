package app.banklist;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import imaging.BitmapCallback;

/**
 * Puts the loaded bitmap on the holder this callback was created for. The first load and a refresh
 * both replace the drawable.
 */
public class BankIconLoadCallback implements BitmapCallback {
    public final BankListAdapter adapter;
    public final BankListAdapter.BankViewHolder holder;

    public BankIconLoadCallback(BankListAdapter adapter, BankListAdapter.BankViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onImageLoaded(Bitmap bitmap) {
        holder.icon.setImageDrawable(new BitmapDrawable(adapter.context.getResources(), bitmap));
    }

    @Override
    public void onImageRefreshed(Bitmap bitmap) {
        holder.icon.setImageDrawable(new BitmapDrawable(adapter.context.getResources(), bitmap));
    }
}
