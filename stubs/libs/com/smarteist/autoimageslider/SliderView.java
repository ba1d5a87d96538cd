// Stand-in for Android-Image-Slider (com.smarteist:autoimageslider, not served by the registry): shows one page of its
// adapter at a time with a row of indicator dots, and when auto cycle is on moves to the next page every
// scrollTimeInSec seconds.
package com.smarteist.autoimageslider;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class SliderView extends FrameLayout implements Runnable {
    private static final int AUTO_CYCLE_DIRECTION_RIGHT = 0;
    private static final int AUTO_CYCLE_DIRECTION_LEFT = 1;
    private static final int AUTO_CYCLE_DIRECTION_BACK_AND_FORTH = 2;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final FrameLayout page;
    private final LinearLayout indicator;
    private SliderViewAdapter adapter;
    private int current;
    private int step = 1;
    private int autoCycleDirection = AUTO_CYCLE_DIRECTION_RIGHT;
    private int scrollTimeInSec = 2;
    private boolean autoCycle;
    private int selectedColor = 0xffffffff;
    private int unselectedColor = 0x88ffffff;

    public SliderView(Context context) {
        this(context, null);
    }

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        page = new FrameLayout(context);
        addView(page, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        indicator.setGravity(Gravity.CENTER);
        addView(indicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    @SuppressWarnings("unchecked")
    void showPage(int position) {
        page.removeAllViews();
        indicator.removeAllViews();
        int count = adapter == null ? 0 : adapter.getCount();
        if (count == 0) {
            current = 0;
            return;
        }
        current = Math.max(0, Math.min(position, count - 1));
        SliderViewAdapter.ViewHolder holder = adapter.onCreateViewHolder(page);
        adapter.onBindViewHolder(holder, current);
        page.addView(holder.itemView);
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(i == current ? selectedColor : unselectedColor);
            dot.setBackground(shape);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (6 * density), (int) (6 * density));
            params.setMargins((int) (3 * density), (int) (6 * density), (int) (3 * density), (int) (6 * density));
            indicator.addView(dot, params);
        }
    }

    public void setSliderAdapter(SliderViewAdapter adapter) {
        this.adapter = adapter;
        adapter.sliderView = this;
        showPage(0);
    }

    public void setIndicatorAnimation(IndicatorAnimations animation) {
    }

    public void setSliderTransformAnimation(SliderAnimations animation) {
    }

    public void setAutoCycleDirection(int direction) {
        autoCycleDirection = direction;
    }

    public void setIndicatorSelectedColor(int color) {
        selectedColor = color;
        showPage(current);
    }

    public void setIndicatorUnselectedColor(int color) {
        unselectedColor = color;
        showPage(current);
    }

    public void setScrollTimeInSec(int seconds) {
        scrollTimeInSec = seconds;
    }

    public void setAutoCycle(boolean autoCycle) {
        this.autoCycle = autoCycle;
    }

    public void startAutoCycle() {
        handler.removeCallbacks(this);
        handler.postDelayed(this, scrollTimeInSec * 1000L);
    }

    /** One auto-cycle step: show the next page in the cycle direction and post the next step. */
    @Override
    public void run() {
        int count = adapter == null ? 0 : adapter.getCount();
        if (!autoCycle) {
            return;
        }
        if (count > 1) {
            int next;
            if (autoCycleDirection == AUTO_CYCLE_DIRECTION_LEFT) {
                next = (current - 1 + count) % count;
            } else if (autoCycleDirection == AUTO_CYCLE_DIRECTION_BACK_AND_FORTH) {
                if (current + step < 0 || current + step >= count) {
                    step = -step;
                }
                next = current + step;
            } else {
                next = (current + 1) % count;
            }
            showPage(next);
        }
        handler.postDelayed(this, scrollTimeInSec * 1000L);
    }
}
