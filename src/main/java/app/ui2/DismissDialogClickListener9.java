package app.ui2;

import android.view.View;

public class DismissDialogClickListener9 implements View.OnClickListener {
    public final ChallanCallback dialogOwner;

    public DismissDialogClickListener9(ChallanCallback dialogOwner) {
        this.dialogOwner = dialogOwner;
    }

    @Override
    public void onClick(View v) {
        dialogOwner.filterSheetDialog.dismiss();
    }
}
