// Stand-in for the FancyAlertDialog-Android library (com.shashank.sony.fancydialoglib, not served by the registry):
// a plain dialog that shows the icon, title, message and the two buttons, and calls the listener of the button pressed.
package com.shashank.sony.fancydialoglib;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class FancyAlertDialog {
    private final Dialog dialog;

    private FancyAlertDialog(Builder b) {
        dialog = new Dialog(b.activity);
        dialog.setCancelable(b.cancel);
        int pad = 24;
        LinearLayout root = new LinearLayout(b.activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        LinearLayout header = new LinearLayout(b.activity);
        header.setOrientation(LinearLayout.VERTICAL);
        header.setGravity(Gravity.CENTER_HORIZONTAL);
        header.setPadding(pad, pad, pad, pad);
        if (b.bgColor != 0) {
            header.setBackgroundColor(b.bgColor);
        }
        ImageView iconView = new ImageView(b.activity);
        if (b.icon != 0) {
            iconView.setImageResource(b.icon);
        }
        iconView.setVisibility(b.visibility == Icon.Visible && b.icon != 0 ? View.VISIBLE : View.GONE);
        header.addView(iconView);
        root.addView(header);
        TextView titleView = new TextView(b.activity);
        titleView.setText(b.title);
        titleView.setTextSize(18);
        titleView.setGravity(Gravity.CENTER_HORIZONTAL);
        titleView.setPadding(0, pad, 0, pad / 2);
        root.addView(titleView);
        TextView messageView = new TextView(b.activity);
        messageView.setText(b.message);
        messageView.setGravity(Gravity.CENTER_HORIZONTAL);
        root.addView(messageView);
        LinearLayout buttons = new LinearLayout(b.activity);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setGravity(Gravity.CENTER);
        buttons.setPadding(0, pad, 0, 0);
        if (b.negativeBtnText != null) {
            buttons.addView(button(b, b.negativeBtnText, b.nBtnColor, b.nListener));
        }
        if (b.positiveBtnText != null) {
            buttons.addView(button(b, b.positiveBtnText, b.pBtnColor, b.pListener));
        }
        root.addView(buttons);
        dialog.setContentView(root);
    }

    private Button button(Builder b, String text, int color, final FancyAlertDialogListener listener) {
        Button button = new Button(b.activity);
        button.setText(text);
        if (color != 0) {
            button.setBackgroundColor(color);
            button.setTextColor(Color.WHITE);
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.OnClick();
                }
                dialog.dismiss();
            }
        });
        return button;
    }

    public static class Builder {
        private String title, message, positiveBtnText, negativeBtnText;
        private final Activity activity;
        private int icon;
        private Icon visibility;
        private Animation animation;
        private FancyAlertDialogListener pListener, nListener;
        private int pBtnColor, nBtnColor, bgColor;
        private boolean cancel;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setBackgroundColor(int bgColor) {
            this.bgColor = bgColor;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveBtnText(String positiveBtnText) {
            this.positiveBtnText = positiveBtnText;
            return this;
        }

        public Builder setPositiveBtnBackground(int pBtnColor) {
            this.pBtnColor = pBtnColor;
            return this;
        }

        public Builder setNegativeBtnText(String negativeBtnText) {
            this.negativeBtnText = negativeBtnText;
            return this;
        }

        public Builder setNegativeBtnBackground(int nBtnColor) {
            this.nBtnColor = nBtnColor;
            return this;
        }

        public Builder setIcon(int icon, Icon visibility) {
            this.icon = icon;
            this.visibility = visibility;
            return this;
        }

        public Builder setAnimation(Animation animation) {
            this.animation = animation;
            return this;
        }

        public Builder OnPositiveClicked(FancyAlertDialogListener pListener) {
            this.pListener = pListener;
            return this;
        }

        public Builder OnNegativeClicked(FancyAlertDialogListener nListener) {
            this.nListener = nListener;
            return this;
        }

        public Builder isCancellable(boolean cancel) {
            this.cancel = cancel;
            return this;
        }

        public FancyAlertDialog build() {
            FancyAlertDialog fancy = new FancyAlertDialog(this);
            fancy.dialog.show();
            return fancy;
        }
    }
}
