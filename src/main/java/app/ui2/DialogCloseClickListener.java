package app.ui2;

import android.view.View;

/**
 * Closes owner.filterSheetDialog, which the host must assign before this click.
 */
public class DialogCloseClickListener implements View.OnClickListener {
    public final DatePickerHost owner;

    public DialogCloseClickListener(DatePickerHost owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.filterSheetDialog.dismiss();
    }
}
