// Stand-in for the BoomMenu library (com.nightonke:boommenu, not served by the registry): a button that shows one
// piece per boom button; a tap "booms" the buttons out in a dialog, a tap on one of them calls onClicked(index, button)
// and hides them again, a tap beside them calls onBackgroundClick().
package com.nightonke.boommenu;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.nightonke.boommenu.BoomButtons.BoomButton;
import com.nightonke.boommenu.BoomButtons.BoomButtonBuilder;

import java.util.ArrayList;

public class BoomMenuButton extends FrameLayout {
    private final ArrayList<BoomButtonBuilder> boomButtonBuilders = new ArrayList<>();
    private final LinearLayout pieces;
    private final PiecePlaceEnum piecePlaceEnum = PiecePlaceEnum.DOT_9_1;
    private OnBoomListener onBoomListener;
    private Dialog boomDialog;

    public BoomMenuButton(Context context) {
        this(context, null);
    }

    public BoomMenuButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        pieces = new LinearLayout(context);
        pieces.setGravity(Gravity.CENTER);
        addView(pieces, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setMinimumHeight(dp(48));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                boom();
            }
        });
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    public PiecePlaceEnum getPiecePlaceEnum() {
        return piecePlaceEnum;
    }

    public void addBuilder(BoomButtonBuilder builder) {
        boomButtonBuilders.add(builder);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(8), dp(8));
        params.setMargins(dp(2), dp(2), dp(2), dp(2));
        pieces.addView(builder.piece(getContext()), params);
    }

    public void setOnBoomListener(OnBoomListener onBoomListener) {
        this.onBoomListener = onBoomListener;
    }

    private boolean isBoomed() {
        return boomDialog != null && boomDialog.isShowing();
    }

    public void boom() {
        if (boomButtonBuilders.isEmpty() || isBoomed()) {
            return;
        }
        if (onBoomListener != null) {
            onBoomListener.onBoomWillShow();
        }
        Context context = getContext();
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        row.setPadding(dp(16), dp(16), dp(16), dp(16));
        boomDialog = new Dialog(context);
        for (int i = 0; i < boomButtonBuilders.size(); i++) {
            final int index = i;
            final BoomButton button = boomButtonBuilders.get(i).build(context);
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onBoomListener != null) {
                        onBoomListener.onClicked(index, button);
                    }
                    reboom();
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(40), dp(40));
            params.setMargins(dp(4), dp(4), dp(4), dp(4));
            row.addView(button, params);
        }
        row.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onBoomListener != null) {
                    onBoomListener.onBackgroundClick();
                }
                reboom();
            }
        });
        boomDialog.setContentView(row);
        boomDialog.show();
        if (onBoomListener != null) {
            onBoomListener.onBoomDidShow();
        }
    }

    public void reboom() {
        if (!isBoomed()) {
            return;
        }
        if (onBoomListener != null) {
            onBoomListener.onBoomWillHide();
        }
        boomDialog.dismiss();
        boomDialog = null;
        if (onBoomListener != null) {
            onBoomListener.onBoomDidHide();
        }
    }
}
