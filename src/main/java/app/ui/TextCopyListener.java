package app.ui;

import android.view.View;
import android.widget.TextView;

import app.common.AppUtils2;
import app.ui.helpers.AppUtils;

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
        // The trimmed text goes into the shared AppUtils2.selectedText before the dialog is shown,
        // so it already holds this row's text when the dialog opens.
        AppUtils2.selectedText = AppUtils.getTrimmedText(textView);
        callback.showConfirmationDialog();
    }
}
