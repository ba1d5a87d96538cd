package app.device.io;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Session id and token of the device HTTP calls, kept in shared preferences.
 */
public final class SessionPrefs {

    /** String values by key. */
    public static final class Store {
        public final SharedPreferences prefs;

        public Store(SharedPreferences prefs) {
            this.prefs = prefs;
        }

        public String getString(String key) {
            return prefs.getString(key, "");
        }

        public void putString(String key, String value) {
            prefs.edit().putString(key, value).apply();
        }
    }

    public final Store store;

    public SessionPrefs(Context context) {
        store = new Store(context.getSharedPreferences("device_session", Context.MODE_PRIVATE));
    }
}
