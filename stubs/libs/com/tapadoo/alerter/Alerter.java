// Stand-in for the Alerter library (com.tapadoo.android:alerter), which no registry here serves:
// create(activity) builds an Alert, the setters fill it, show() lays it over the top of the activity
// and takes it away after the duration (3 s unless set).
package com.tapadoo.alerter;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

public final class Alerter {

    private final Activity activity;
    private final Alert alert;
    private long duration = 3000L;

    private Alerter(Activity activity) {
        this.activity = activity;
        this.alert = new Alert(activity);
    }

    public static Alerter create(Activity activity) {
        return new Alerter(activity);
    }

    public Alerter setTitle(CharSequence title) {
        alert.setTitle(title);
        return this;
    }

    public Alerter setText(CharSequence text) {
        alert.setText(text);
        return this;
    }

    public Alerter setDuration(long milliseconds) {
        duration = milliseconds;
        return this;
    }

    public Alerter setIcon(int iconId) {
        alert.setIcon(iconId);
        return this;
    }

    public Alerter setBackgroundColorRes(int colorResId) {
        alert.setBackgroundColor(ContextCompat.getColor(activity, colorResId));
        return this;
    }

    public Alert show() {
        final ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP);
        decor.addView(alert, params);
        alert.postDelayed(new Runnable() {
            @Override
            public void run() {
                decor.removeView(alert);
            }
        }, duration);
        return alert;
    }
}
