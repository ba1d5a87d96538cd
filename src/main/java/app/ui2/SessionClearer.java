package app.ui2;

import android.content.SharedPreferences;

import com.renrilio.renrilio.activity.MainActivity;

public class SessionClearer implements Runnable {
    public final ActivityHolder parent;

    public SessionClearer(ActivityHolder activityHolder) {
        this.parent = activityHolder;
    }

    @Override
    public void run() {
        ((MainActivity) parent.fragment.context).stopGpsTracking();
        // Mode 0 is MODE_PRIVATE. The file name must match the one the tracker reads, or the
        // stored id survives.
        SharedPreferences.Editor edt = parent.fragment.context.getSharedPreferences("com.example.app.gpstracker.prefs", 0).edit();
        edt.remove("id");
        // apply() writes in the background; the removal is visible in memory at once.
        edt.apply();
    }
}
