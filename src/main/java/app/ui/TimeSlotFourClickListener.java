/*
 * Click handler for one time slot: it stores the view's trimmed text in the shared static
 * selectedTimeSlot field, then asks the SessionAdapter to show its confirmation dialog, so the
 * slot is set before the dialog is requested.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;


public class TimeSlotFourClickListener implements View.OnClickListener{

        public final TextView textView;
        public final SessionAdapter callback;

        public TimeSlotFourClickListener(SessionAdapter callback, TextView textView) {
            this.callback = callback;
            this.textView = textView;
        }

        @Override
        public void onClick(View view) {
            app.util.AppUtils.selectedTimeSlot=  app.ui.helpers.AppUtils.trimmedText(textView);
            callback.showConfirmationDialog();

        }
 }
