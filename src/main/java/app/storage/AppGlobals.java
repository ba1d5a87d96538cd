package app.storage;

import android.content.Context;

/**
 * Small preference store helpers.
 */
public class AppGlobals {

    /** Stores {@code value} under {@code key} in the preferences file {@code prefsName}. */
    public static void putInt(Context context, String prefsName, String key, int value) {
        context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }
}
