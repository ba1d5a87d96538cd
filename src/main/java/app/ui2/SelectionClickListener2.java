package app.ui2;

import android.view.View;

/**
 * Opens the owner's date picker for its dateView, passing position, group and mode fixed at
 * construction.
 */
public class SelectionClickListener2 implements View.OnClickListener {

    public final DateRangeFragment owner;
    public final int position;
    public final int group;
    public final int mode;

    public SelectionClickListener2(DateRangeFragment owner, int position, int group, int mode) {
        this.owner = owner;
        this.position = position;
        this.group = group;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        DateRangeFragment.showDatePicker(owner, owner.toDateText, position, group, mode);
    }
}
