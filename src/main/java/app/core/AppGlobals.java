package app.core;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;

import java.util.Map;

/**
 * Helpers of the bank lists of the payment screens: the tile background and the analytics events they report.
 */
public class AppGlobals {

    /** A rounded tile background filled with {@code color}. */
    public static Drawable createBackgroundDrawable(Context context, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(8 * context.getResources().getDisplayMetrics().density);
        return drawable;
    }

    /** Records an analytics event (name and properties) for the given analytics destination; here it is logged. */
    public static void logEvent(Context context, String eventName, Map<String, Object> properties, String destination) {
        Log.d("AppGlobals", destination + " event " + eventName + " " + properties);
    }
}
