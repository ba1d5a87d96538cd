/*
 * Logs the user out through the hosting MainDistributerActivity, then deletes the stored "id"
 * entry from the app's private preferences file.
 */
package app.ui2;

import android.content.Context;
import android.content.SharedPreferences;

import com.renrilio.renrilio.activity.MainDistributerActivity;

public class LogoutRunnable implements Runnable {

    public final StatusResponseListener4 holder;

    public LogoutRunnable(StatusResponseListener4 holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        ((MainDistributerActivity)holder.fragment.context).logout();

        SharedPreferences.Editor prefEditors = holder.fragment.context.getSharedPreferences("com.example.renrilio.gpstracker.prefs", Context.MODE_PRIVATE).edit();
        prefEditors.remove("id");
        // apply writes to disk in the background without blocking the caller.
        prefEditors.apply();
    }
}
