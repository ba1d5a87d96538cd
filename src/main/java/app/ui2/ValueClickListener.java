/*
 * Opens SelectionDialog's date picker for the owner's toDateText, passing the index, kind and
 * level fixed when the listener was built.
 */
package app.ui2;

import android.view.View;

public class ValueClickListener implements View.OnClickListener {
    public final int index;
    public final SelectionDialog owner;
    public final int level;
    public final int kind;

    /**
     * The arguments arrive as i, kind, level and are stored as index, kind, level, the same order
     * showDatePicker receives them in.
     */
    public ValueClickListener(SelectionDialog selectionDialog, int i,int kind, int level) {
        this.owner = selectionDialog;
        this.index = i;
        this.kind=kind;
        this.level=level;
    }

    @Override
    public void onClick(View v) {
        SelectionDialog.showDatePicker(owner,owner.toDateText,index,kind,level);
    }
}
