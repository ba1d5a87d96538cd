/*
 * Stand-in for BubbleSeekBar (com.xw.repo:bubbleseekbar, which no registry here serves): a seek bar
 * from min to max configured through its BubbleConfigBuilder, telling its listener of each change
 * (progress counted from min) and of the value when the finger is lifted.
 */
package com.xw.repo;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class BubbleSeekBar extends SeekBar {

    public interface OnProgressChangedListener {
        void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser);

        void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat);

        void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser);
    }

    private final BubbleConfigBuilder configBuilder = new BubbleConfigBuilder(this);
    private float min = 0;

    public BubbleSeekBar(Context context) {
        super(context);
    }

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BubbleConfigBuilder getConfigBuilder() {
        return configBuilder;
    }

    void config(BubbleConfigBuilder builder) {
        min = builder.min;
        setMax(Math.round(builder.max - builder.min));
        setProgress(Math.round(builder.progress - builder.min));
        setProgressBackgroundTintList(ColorStateList.valueOf(builder.trackColor));
        setProgressTintList(ColorStateList.valueOf(builder.secondTrackColor));
        setThumbTintList(ColorStateList.valueOf(builder.thumbColor));
    }

    public int getProgressValue() {
        return Math.round(min + getProgress());
    }

    public void setOnProgressChangedListener(final OnProgressChangedListener listener) {
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (listener != null) {
                    listener.onProgressChanged(BubbleSeekBar.this, Math.round(min + progress), min + progress, fromUser);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (listener != null) {
                    listener.getProgressOnActionUp(BubbleSeekBar.this, getProgressValue(), min + getProgress());
                    listener.getProgressOnFinally(BubbleSeekBar.this, getProgressValue(), min + getProgress(), true);
                }
            }
        });
    }
}
