/*
 * Saves the clicked text view's trimmed text as the shared selected time slot in
 * app.util.AppUtils, then asks the owning SessionAdapter to show its confirmation dialog.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;

import app.util.AppUtils;

public class TextSelectClickListener implements View.OnClickListener {
    public final SessionAdapter owner;
    public final TextView textView;

    public TextSelectClickListener(SessionAdapter owner, TextView textView) {
        this.owner = owner;
        this.textView = textView;
    }

    @Override
    public void onClick(View v) {
        AppUtils.selectedTimeSlot = app.ui.helpers.AppUtils.trimmedText(textView);
        owner.showConfirmationDialog();
    }
}
