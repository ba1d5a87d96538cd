package app.ui2;

import android.view.View;

public class DialogDismissListener4 implements View.OnClickListener {

    public final RegisterFragment fragment;

    public DialogDismissListener4(RegisterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {

        fragment.filterDialog.dismiss();
    }
}
