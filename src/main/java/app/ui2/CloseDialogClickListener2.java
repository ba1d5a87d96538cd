package app.ui2;

import android.view.View;

public class CloseDialogClickListener2 implements View.OnClickListener {
    public final SelectionDialog owner;

    public CloseDialogClickListener2(SelectionDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        this.owner.filterDialog.dismiss();
    }
}
