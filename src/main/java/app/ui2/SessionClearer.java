/*
 * Logs out through MainActivity and then removes the saved "id" entry from a private preferences
 * file. Both steps use the context of the fragment reached through MessageResponseListener.
 */
package app.ui2;

import android.content.Context;
import android.content.SharedPreferences;

import com.renrilio.renrilio.activity.MainActivity;

public class SessionClearer implements Runnable {
    public final MessageResponseListener parent;

    public SessionClearer(MessageResponseListener activityHolder) {
        this.parent = activityHolder;
    }

    @Override
    public void run() {
        ((MainActivity) parent.fragment.context).logout();
        // The logout cast requires that context to be a MainActivity. apply() writes the removal
        // to disk asynchronously.
        SharedPreferences.Editor edt = parent.fragment.context.getSharedPreferences("com.example.renrilio.gpstracker.prefs", Context.MODE_PRIVATE).edit();
        edt.remove("id");
        edt.apply();
    }
}
