/*
 * Logs the user out through the hosting MainActivity, then removes the "id" entry from a private
 * preferences file, reaching the context through the fragment held by its
 * ChangePasswordResponseListener owner.
 */
package app.ui2;

import android.content.SharedPreferences;

import com.renrilio.renrilio.activity.MainActivity;
import android.content.Context;

public class ClearSessionRunnable implements Runnable {
    public final ChangePasswordResponseListener owner;

    public ClearSessionRunnable(ChangePasswordResponseListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ((MainActivity) owner.fragment.context).logout();
        SharedPreferences.Editor edit = owner.fragment.context.getSharedPreferences("com.example.renrilio.gpstracker.prefs", Context.MODE_PRIVATE).edit();
        edit.remove("id");
        edit.apply();
    }
}
