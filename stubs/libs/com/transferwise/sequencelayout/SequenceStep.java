// Stand-in for SequenceLayout (com.transferwise.sequencelayout, not served by the registry): one step of a vertical
// progress sequence - a dot, a title and a subtitle; the active step shows a filled dot and a bold title.
package com.transferwise.sequencelayout;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SequenceStep extends LinearLayout {
    private final GradientDrawable dotShape = new GradientDrawable();
    private final TextView titleView;
    private final TextView subtitleView;

    public SequenceStep(Context context) {
        this(context, null);
    }

    public SequenceStep(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        float density = getResources().getDisplayMetrics().density;
        View dot = new View(context);
        dotShape.setShape(GradientDrawable.OVAL);
        dotShape.setStroke((int) (2 * density), 0xff888888);
        dot.setBackground(dotShape);
        LayoutParams dotParams = new LayoutParams((int) (12 * density), (int) (12 * density));
        dotParams.setMargins((int) (8 * density), 0, (int) (12 * density), 0);
        addView(dot, dotParams);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        titleView = new TextView(context);
        subtitleView = new TextView(context);
        texts.addView(titleView);
        texts.addView(subtitleView);
        addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        setActive(false);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setSubtitle(CharSequence subtitle) {
        subtitleView.setText(subtitle);
    }

    public void setActive(boolean active) {
        dotShape.setColor(active ? 0xff2e7d32 : 0x00000000);
        titleView.setTypeface(null, active ? Typeface.BOLD : Typeface.NORMAL);
    }
}
