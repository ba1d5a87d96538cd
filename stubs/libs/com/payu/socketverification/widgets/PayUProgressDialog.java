/*
 * Stand-in for the PayU socket-verification SDK (UPI payment status; bundled with PayU SDKs, no registry serves it).
 * Progress dialog shown while the payment status is verified: the merchant's view when given,
 * else a spinner with a message.
 */
package com.payu.socketverification.widgets;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class PayUProgressDialog extends Dialog {

    public PayUProgressDialog(Context context, View view) {
        super(context);
        if (view != null) {
            setContentView(view);
        }
    }

    /** The default look: a spinner and a message. */
    public void setPayUDialogSettings(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(new ProgressBar(context));
        TextView message = new TextView(context);
        message.setText("Verifying your payment, please wait...");
        layout.addView(message);
        setContentView(layout);
    }
}
