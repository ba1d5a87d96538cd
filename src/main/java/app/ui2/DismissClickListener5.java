package app.ui2;

import android.view.View;

public class DismissClickListener5 implements View.OnClickListener {

    public final DialogHost owner;

    public DismissClickListener5(final DialogHost owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(final View v) {
        // Only the host's dialog is closed, and nothing else is reset.
        this.owner.dialog.dismiss();
    }
}
