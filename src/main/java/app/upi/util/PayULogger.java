package app.upi.util;

import android.util.Log;

/**
 * Debug log of the UPI status code.
 */
public final class PayULogger {

    public static void log(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }
}
