package app.ui2;

import android.view.View;

public class DialogCloseListener3 implements View.OnClickListener {
    public final DateRangeFragment owner;

    public DialogCloseListener3(DateRangeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {

        owner.bottomSheetDialog.dismiss();
    }
}
