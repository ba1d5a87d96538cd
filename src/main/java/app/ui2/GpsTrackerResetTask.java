/*
 * Logs out through the host MainActivity, then removes the stored "id" entry from a private
 * preferences file, applying the edit asynchronously.
 */
package app.ui2;

import android.content.Context;
import android.content.SharedPreferences;

import com.renrilio.renrilio.activity.MainActivity;

public class GpsTrackerResetTask implements Runnable {
    public final ChangeMobileNumberResponseListener owner;

    public GpsTrackerResetTask(ChangeMobileNumberResponseListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // The context reached through two owners must be a MainActivity, or this cast throws.
        MainActivity activity = ((MainActivity) owner.owner.context);
        activity.logout();
        Context context = owner.owner.context;
        SharedPreferences.Editor editor = context.getSharedPreferences(
                "com.example.renrilio.gpstracker.prefs",Context.MODE_PRIVATE).edit();
        editor.remove("id");
        editor.apply();
    }
}
