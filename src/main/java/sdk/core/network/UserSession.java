package sdk.core.network;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * The signed-in PayUmoney session of a request: its context and the auth token kept in the
 * default preferences (null until signed in).
 */
public class UserSession {

    public final Context context;

    public UserSession(Context context) {
        this.context = context;
    }

    public String getAuthToken() {
        return context == null ? null : PreferenceManager.getDefaultSharedPreferences(context).getString("access_token", null);
    }
}
