/*
 * Closes the dialog stored on its DeactiveMemberAdapter on any click, so that dialog must already
 * be set when the click arrives.
 */
package app.ui;

import android.view.View;

public class DismissClickListener3 implements View.OnClickListener {
    public final DeactiveMemberAdapter owner;

    public DismissClickListener3(DeactiveMemberAdapter deactiveMemberAdapter) {
        this.owner = deactiveMemberAdapter;
    }

    @Override
    public void onClick(View view) {
        this.owner.dialog.dismiss();
    }
}
