/*
 * Dialog button handler that only closes the dialog it is attached to, whichever button index is
 * passed in.
 */
package app.aeps.handlers;

import android.content.DialogInterface;

import com.renrilio.renrilio.activity.MainDistributerActivity;

public class MainDistributerDismissListener implements DialogInterface.OnClickListener {
    public MainDistributerDismissListener(MainDistributerActivity.DialogHost host) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
