/*
 * Dialog button handler that calls retry() on the activity reached through the host's outer field;
 * the dialog is not dismissed here.
 */
package app.aeps.handlers;

import android.content.DialogInterface;

import com.renrilio.renrilio.activity.MainDistributerActivity;

public class MainDistributerRetryListener implements DialogInterface.OnClickListener {
    public final MainDistributerActivity.DialogHost host;

    public MainDistributerRetryListener(MainDistributerActivity.DialogHost host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        host.outer.retry();
    }
}
