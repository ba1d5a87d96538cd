/*
 * Stand-in for BubbleSeekBar's BubbleConfigBuilder (com.xw.repo:bubbleseekbar, which no registry here
 * serves): collects the seek bar's range, colours and text options; build() applies them.
 */
package com.xw.repo;

import android.util.TypedValue;

public class BubbleConfigBuilder {

    float min;
    float max = 100;
    float progress;
    int sectionCount = 10;
    int trackColor;
    int secondTrackColor;
    int thumbColor;
    boolean showSectionText;
    int sectionTextColor;
    int sectionTextSize;
    int sectionTextPosition;
    boolean showThumbText;
    int thumbTextColor;
    int thumbTextSize;
    int bubbleColor;
    int bubbleTextSize;
    boolean showSectionMark;
    boolean seekBySection;
    boolean autoAdjustSectionMark;

    private final BubbleSeekBar seekBar;

    BubbleConfigBuilder(BubbleSeekBar seekBar) {
        this.seekBar = seekBar;
    }

    public void build() {
        seekBar.config(this);
    }

    public BubbleConfigBuilder min(float min) {
        this.min = min;
        this.progress = min;
        return this;
    }

    public BubbleConfigBuilder max(float max) {
        this.max = max;
        return this;
    }

    public BubbleConfigBuilder progress(float progress) {
        this.progress = progress;
        return this;
    }

    public BubbleConfigBuilder sectionCount(int count) {
        this.sectionCount = count;
        return this;
    }

    /** Also the colour of the section texts. */
    public BubbleConfigBuilder trackColor(int color) {
        this.trackColor = color;
        this.sectionTextColor = color;
        return this;
    }

    /** Also the colour of the thumb, its text and the bubble. */
    public BubbleConfigBuilder secondTrackColor(int color) {
        this.secondTrackColor = color;
        this.thumbColor = color;
        this.thumbTextColor = color;
        this.bubbleColor = color;
        return this;
    }

    public BubbleConfigBuilder thumbColor(int color) {
        this.thumbColor = color;
        return this;
    }

    public BubbleConfigBuilder showSectionText() {
        this.showSectionText = true;
        return this;
    }

    public BubbleConfigBuilder sectionTextColor(int color) {
        this.sectionTextColor = color;
        return this;
    }

    public BubbleConfigBuilder sectionTextSize(int sp) {
        this.sectionTextSize = sp2px(sp);
        return this;
    }

    public BubbleConfigBuilder sectionTextPosition(int position) {
        this.sectionTextPosition = position;
        return this;
    }

    public BubbleConfigBuilder showThumbText() {
        this.showThumbText = true;
        return this;
    }

    public BubbleConfigBuilder thumbTextColor(int color) {
        this.thumbTextColor = color;
        return this;
    }

    public BubbleConfigBuilder thumbTextSize(int sp) {
        this.thumbTextSize = sp2px(sp);
        return this;
    }

    public BubbleConfigBuilder bubbleColor(int color) {
        this.bubbleColor = color;
        return this;
    }

    public BubbleConfigBuilder bubbleTextSize(int sp) {
        this.bubbleTextSize = sp2px(sp);
        return this;
    }

    public BubbleConfigBuilder showSectionMark() {
        this.showSectionMark = true;
        return this;
    }

    public BubbleConfigBuilder seekBySection() {
        this.seekBySection = true;
        return this;
    }

    public BubbleConfigBuilder autoAdjustSectionMark() {
        this.autoAdjustSectionMark = true;
        return this;
    }

    private int sp2px(int sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, seekBar.getResources().getDisplayMetrics());
    }
}
