package app.ui2;

import android.view.View;

public class DismissClickListener3 implements View.OnClickListener {

    public final UtiHistoryFragment owner;

    public DismissClickListener3(UtiHistoryFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.bottomSheetDialog.dismiss();
    }

}
