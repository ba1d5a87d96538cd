package app.ui;

import android.view.View;
import android.widget.TextView;

import app.util.AppUtils;

/**
 * Stores the view's trimmed text in the shared AppUtils.selectedTimeSlot first, so the value is set
 * before the owner shows its confirmation dialog.
 */
public class TextCopyAltClickListener implements View.OnClickListener{
    public final SessionAdapter owner;
    public final TextView textView;
    public TextCopyAltClickListener (SessionAdapter owner, TextView textView)
    {
        this.owner = owner;this.textView=textView;
    }
    @Override
    public void onClick(View v) {
        AppUtils.selectedTimeSlot = app.ui.helpers.AppUtils.trimmedText(textView);
        owner.showConfirmationDialog();
    }
}
