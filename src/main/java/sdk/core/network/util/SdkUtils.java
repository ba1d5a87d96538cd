package sdk.core.network.util;

import android.content.Context;
import android.preference.PreferenceManager;
import android.provider.Settings;

import java.util.HashSet;
import java.util.Set;

/**
 * Device id and preference helpers of the PayUmoney request code.
 */
public final class SdkUtils {

    /** Keys written through this class. */
    public static Set<String> keySet = new HashSet<String>();
    /** Plug-n-play version sent in x-payumoney-pnp-ver; null when not set. */
    public static String pnpVersion = null;
    /** SDK version code (7.6.0). */
    public static int sdkVersion = 760;

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** "samsung" -> "Samsung"; null or empty stays as it is. */
    public static String capitalize(String s) {
        if (s == null || s.length() == 0) {
            return s;
        }
        return Character.toUpperCase(s.charAt(0)) + s.substring(1);
    }

    public static void saveLong(Context context, String key, long value) {
        keySet.add(key);
        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong(key, value).apply();
    }

    public static void saveString(Context context, String key, String value) {
        keySet.add(key);
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key) {
        return context == null ? null : PreferenceManager.getDefaultSharedPreferences(context).getString(key, null);
    }
}
