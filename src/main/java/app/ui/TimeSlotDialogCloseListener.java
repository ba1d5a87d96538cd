/*
 * Click handler that dismisses the host adapter's time slot dialog.
 */
package app.ui;

import android.view.View;

public class TimeSlotDialogCloseListener implements View.OnClickListener {

    public final SessionAdapter host;

    public TimeSlotDialogCloseListener(SessionAdapter host) {

        this.host = host;

    }

    @Override
    public void onClick(View v) {

        // The dialog field is read at click time, so it must be set by then.
        host.timeSlotDialog.dismiss();
    }
}
