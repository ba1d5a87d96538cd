// Stand-in for the Alerter library (com.tapadoo.android:alerter), which no registry here serves:
// the banner view an Alerter shows at the top of the activity, with an icon, a title and a text.
package com.tapadoo.alerter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Alert extends FrameLayout {

    private final ImageView icon;
    private final TextView title;
    private final TextView text;

    public Alert(Context context) {
        super(context);
        LinearLayout body = new LinearLayout(context);
        body.setOrientation(LinearLayout.HORIZONTAL);
        body.setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        body.setPadding(pad, pad, pad, pad);
        icon = new ImageView(context);
        body.addView(icon);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setPadding(pad, 0, 0, 0);
        title = new TextView(context);
        title.setTextColor(Color.WHITE);
        title.setVisibility(GONE);
        text = new TextView(context);
        text.setTextColor(Color.WHITE);
        text.setVisibility(GONE);
        texts.addView(title);
        texts.addView(text);
        body.addView(texts);
        addView(body, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setBackgroundColor(Color.DKGRAY);
    }

    public void setTitle(CharSequence value) {
        title.setText(value);
        title.setVisibility(VISIBLE);
    }

    public void setText(CharSequence value) {
        text.setText(value);
        text.setVisibility(VISIBLE);
    }

    public void setIcon(int iconId) {
        icon.setImageResource(iconId);
    }

    public CharSequence getText() {
        return text.getText();
    }
}
