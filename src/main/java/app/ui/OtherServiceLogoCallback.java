package app.ui;

import com.renrilio.renrilio.R;
import com.squareup.picasso.Callback;

/**
 * Image-load callback for OtherServiceAdapter rows. The adapter argument is not kept.
 */
public class OtherServiceLogoCallback implements Callback {

    /**
     * The Holder.
     */
    public final OtherServiceAdapter.UtilityViewHolder holder;

    /**
     * Instantiates a new Image callback.
     *
     * @param adapter the adapter
     * @param holder  the holder
     */
    public OtherServiceLogoCallback(OtherServiceAdapter adapter, OtherServiceAdapter.UtilityViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onError(Exception arg0) {
        // Called with an exception. It puts the bundled logo into the row's image.
        holder.rechargeImage.setImageResource(R.drawable.logo);
    }

    @Override
    public void onSuccess() {
    }
}
