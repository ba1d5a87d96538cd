package app.ui2;

import android.view.View;

public class HostDialogCloseListener implements View.OnClickListener {

    public final DialogHost owner;

    public HostDialogCloseListener(final DialogHost owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(final View v) {
        // Only the host's dialog is closed, and nothing else is reset.
        this.owner.dialog.dismiss();
    }
}
