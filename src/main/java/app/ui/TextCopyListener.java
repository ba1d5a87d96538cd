package app.ui;

import android.view.View;
import android.widget.TextView;

import app.util.AppUtils;

public class TextCopyListener implements View.OnClickListener {
    public final SessionAdapter callback;
    public final TextView textView;

    public TextCopyListener(SessionAdapter callback, TextView textView) {
        this.callback = callback;
        // Keeps the row's callback and the text view whose text is copied when the row is clicked.
        this.textView = textView;

    }

    @Override
    public void onClick(View v) {
        // The trimmed text goes into the shared AppUtils.selectedTimeSlot before the dialog is shown,
        // so it already holds this row's text when the dialog opens.
        AppUtils.selectedTimeSlot = app.ui.helpers.AppUtils.trimmedText(textView);
        callback.showConfirmationDialog();
    }
}
