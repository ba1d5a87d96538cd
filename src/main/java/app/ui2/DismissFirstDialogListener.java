package app.ui2;

import android.view.View;

public class DismissFirstDialogListener implements View.OnClickListener {
    public final ActionFragment dialogFragment;
    public DismissFirstDialogListener(ActionFragment fragment){
        this.dialogFragment=fragment;
    }
    @Override
    public void onClick(View view) {
        dialogFragment.filterDialog.dismiss();
    }
}
