/*
 * Click handler that opens the owner fragment's date picker on its from-date field. It passes
 * position, group and mode, which are fixed when the listener is constructed.
 */
package app.ui2;

import android.view.View;

public class SelectionClickListenerB implements View.OnClickListener {

    public final DateFragment owner;
    public final int position;
    public final int group;
    public final int mode;

    public SelectionClickListenerB(DateFragment owner, int position, int group, int mode) {
        this.owner = owner;
        this.position = position;
        this.group = group;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        DateFragment.showDatePicker(owner, owner.fromDateText, position, group, mode);
    }
}
