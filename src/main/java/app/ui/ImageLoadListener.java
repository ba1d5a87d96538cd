/*
 * Picasso callback for one hotel row that puts the img_city drawable into that holder's hotelImage
 * when the image fails to load, and does nothing on success.
 */
package app.ui;

import com.renrilio.renrilio.R;
import com.squareup.picasso.Callback;

public class ImageLoadListener implements Callback {

    public final HotelListAdapter.HotelViewHolder holder;

    public ImageLoadListener(HotelListAdapter host, HotelListAdapter.HotelViewHolder viewHolder) {

        this.holder = viewHolder;

    }

    @Override
    public void onSuccess() {



    }

    @Override
    public void onError(Exception e) {

        holder.hotelImage.setImageResource(R.drawable.img_city);

    }
}
