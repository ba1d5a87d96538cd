/*
 * Feeds an image slider from TransactionRecord entries. onCreateViewHolder() inflates one page
 * layout and wraps it in ImageSliderViewHolder, and onBindViewHolder() fills that holder from the
 * record at the page's position. Each page shows the record's slider title in white over its
 * slider image, which Glide loads with fitCenter scaling.
 */
package app.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.renrilio.renrilio.R;

import java.util.ArrayList;
import java.util.List;

import app.model.TransactionRecord;
import app.ui.helpers.AppUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.smarteist.autoimageslider.SliderViewAdapter;

/**
 * Slider pages come from items. getCount() reports the count, and onBindViewHolder() binds one page.
 */
public class ImageSliderAdapter extends SliderViewAdapter {

    /**
     * Starts empty, so the slider has no pages until entries are added to this public list.
     */
    public List<TransactionRecord> items = new ArrayList<>();
    public Context context;

    public ImageSliderAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public SliderViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Inflated with a null parent, so the page view is not attached to any container at this
        // point.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_slider_layout_item, null);
        return new ImageSliderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SliderViewAdapter.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder() only ever returns ImageSliderViewHolder.
        final ImageSliderViewHolder viewHolder = (ImageSliderViewHolder) holder;

        // Any exception while binding, including an out-of-range position, is caught and reported
        // as a short toast instead of propagating.
        try {

            final TransactionRecord records = items.get(position);

            viewHolder.sliderTitle.setText(records.sliderTitle);

            // The single-argument setTextSize() takes scaled pixels, so 16 follows the user's font
            // size setting.
            viewHolder.sliderTitle.setTextSize(16);
            viewHolder.sliderTitle.setTextColor(Color.WHITE);

            ((RequestBuilder) Glide.with(viewHolder.itemView).load(records.sliderImageUrl).fitCenter()).into(viewHolder.sliderImage);

            viewHolder.itemView.setOnClickListener(new EmptyClickListener(this));

        } catch (Exception e) {
            AppUtils.showAppToast(context, "AD_Error", Toast.LENGTH_SHORT);
        }
    }

    public static class ImageSliderViewHolder extends SliderViewAdapter.ViewHolder {

        public ImageView sliderImage;
        public TextView sliderTitle;
        public View itemView;

        public ImageSliderViewHolder(View view) {
            super(view);

            sliderImage = view.findViewById(R.id.iv_auto_image_slider);

            ImageView gifWrapper = view.findViewById(R.id.iv_gif_container);

            sliderTitle = view.findViewById(R.id.tv_auto_image_slider);

            // This is the page's root view, and onBindViewHolder() attaches the click listener to it.
            itemView = view;
        }
    }
}
