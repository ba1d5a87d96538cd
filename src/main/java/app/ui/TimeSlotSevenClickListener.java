package app.ui;

import android.view.View;
import android.widget.TextView;

import app.util.AppUtils;

/**
 * Stores a value taken from the text view in AppUtils.selectedTimeSlot, then asks the owner for
 * confirmation.
 */
public class TimeSlotSevenClickListener implements View.OnClickListener{
    public final SessionAdapter owner;
    public final TextView textView;

    public TimeSlotSevenClickListener(SessionAdapter owner, TextView textView) {
        this.owner = owner;
        this.textView = textView;
    }

    @Override
    public void onClick(View v) {
        AppUtils.selectedTimeSlot = app.ui.helpers.AppUtils.trimmedText(textView);
        // The shared value is already set when this runs, so anything it does sees the new value.
        owner.showConfirmationDialog();
    }
}
