// Stand-in for WhyNotImageCarousel (org.imaginativeworld.whynotimagecarousel), which no registry here
// serves: a horizontal strip of images (one item layout per CarouselItem, its image loaded with Glide
// into the view imageViewId), moving on by itself every autoPlayDelay ms once started.
package org.imaginativeworld.whynotimagecarousel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class ImageCarousel extends FrameLayout {

    private final RecyclerView recyclerView;
    private final List<CarouselItem> data = new ArrayList<>();
    private int itemLayout;
    private int imageViewId;
    private CarouselType carouselType;
    private boolean showNavigationButtons = true;
    private boolean showIndicator = true;
    private boolean scaleOnScroll;
    private float scalingFactor;
    private boolean autoWidthFixing;
    private boolean autoPlay;
    private int autoPlayDelay = 3000;
    private int current;

    private final Runnable autoPlayTask = new Runnable() {
        @Override
        public void run() {
            if (!autoPlay || data.isEmpty()) {
                return;
            }
            current = (current + 1) % data.size();
            recyclerView.scrollToPosition(current);
            postDelayed(this, autoPlayDelay);
        }
    };

    public ImageCarousel(Context context) {
        this(context, null);
    }

    public ImageCarousel(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View view = itemLayout != 0
                        ? LayoutInflater.from(parent.getContext()).inflate(itemLayout, parent, false)
                        : new ImageView(parent.getContext());
                return new RecyclerView.ViewHolder(view) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                View view = holder.itemView;
                ImageView image = imageViewId != 0 ? (ImageView) view.findViewById(imageViewId) : (ImageView) view;
                if (image != null) {
                    Glide.with(image).load(data.get(position).getImageUrl()).into(image);
                }
            }

            @Override
            public int getItemCount() {
                return data.size();
            }
        });
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setShowNavigationButtons(boolean show) {
        showNavigationButtons = show;
    }

    public void setItemLayout(int layoutId) {
        itemLayout = layoutId;
    }

    public void setImageViewId(int viewId) {
        imageViewId = viewId;
    }

    public void setCarouselType(CarouselType type) {
        carouselType = type;
    }

    public void setScaleOnScroll(boolean scale) {
        scaleOnScroll = scale;
    }

    public void setShowIndicator(boolean show) {
        showIndicator = show;
    }

    public void setScalingFactor(float factor) {
        scalingFactor = factor;
    }

    public void setAutoWidthFixing(boolean fixing) {
        autoWidthFixing = fixing;
    }

    public void setAutoPlay(boolean play) {
        autoPlay = play;
    }

    public void setAutoPlayDelay(int delay) {
        autoPlayDelay = delay;
    }

    public void setData(List<CarouselItem> items) {
        data.clear();
        data.addAll(items);
        current = 0;
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    public List<CarouselItem> getData() {
        return data;
    }

    /** Starts moving on by itself. */
    public void start() {
        autoPlay = true;
        removeCallbacks(autoPlayTask);
        postDelayed(autoPlayTask, autoPlayDelay);
    }

    public void stop() {
        autoPlay = false;
        removeCallbacks(autoPlayTask);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(autoPlayTask);
        super.onDetachedFromWindow();
    }
}
