package app.ui2;

import android.view.View;

public class DialogDismissClickListener2 implements View.OnClickListener {
    public final DateRangeFragment fragment;
    public DialogDismissClickListener2(DateRangeFragment fragment) { this.fragment = fragment; }
    @Override
    public void onClick(View v) { fragment.bottomSheetDialog.dismiss(); }
}
