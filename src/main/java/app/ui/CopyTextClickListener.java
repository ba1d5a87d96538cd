package app.ui;

import android.view.View;
import android.widget.TextView;

import app.ui.helpers.AppUtils;

public class CopyTextClickListener implements View.OnClickListener {
    public final SessionAdapter sessionAdapter;
    public final TextView textView;

    public CopyTextClickListener(SessionAdapter sessionAdapter, TextView textView) {
        this.sessionAdapter = sessionAdapter;
        this.textView = textView;
    }

    @Override
    public void onClick(View view) {
        // Order matters here. The shared static selectedTimeSlot is set before the confirmation dialog
        // opens.
        app.util.AppUtils.selectedTimeSlot = AppUtils.trimmedText(this.textView);
        this.sessionAdapter.showConfirmationDialog();
    }
}
