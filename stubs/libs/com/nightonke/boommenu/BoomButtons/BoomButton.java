// Stand-in for the BoomMenu library (com.nightonke:boommenu, not served by the registry): one round button of the
// menu, shown in its normal colour and in its highlighted colour while pressed.
package com.nightonke.boommenu.BoomButtons;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class BoomButton extends FrameLayout {
    int normalColor;
    int highlightedColor;
    private final GradientDrawable shape = new GradientDrawable();

    public BoomButton(Context context, int normalColor, int highlightedColor) {
        super(context);
        this.normalColor = normalColor;
        this.highlightedColor = highlightedColor;
        shape.setShape(GradientDrawable.OVAL);
        shape.setColor(normalColor);
        setBackground(shape);
        setClickable(true);
    }

    void updateColor(boolean highlighted) {
        shape.setColor(highlighted ? highlightedColor : normalColor);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            updateColor(true);
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            updateColor(false);
        }
        return super.onTouchEvent(event);
    }
}
