/*
 * Picasso load callback for the vehicle details view: on failure the QR image falls back to the
 * app logo, and on success the loading bar is hidden.
 */
package app.ui2;

import android.view.View;

import com.renrilio.renrilio.R;
import com.squareup.picasso.Callback;

public class ImageLoadCallback2 implements Callback {

    public final VehicleDetailsListener holder;

    public ImageLoadCallback2(VehicleDetailsListener holder) {
        this.holder = holder;
    }

    @Override
    public void onError(Exception e) {
        holder.fragment.qrImageView.setImageResource(R.drawable.logo);
    }

    @Override
    public void onSuccess() {
        holder.fragment.progressBar.setVisibility(View.GONE);
    }
}
