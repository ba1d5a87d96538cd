/*
 * Closes the details dialog held in the given MemberListAdapter's detailsDialog field whenever the
 * view this listener is attached to is clicked.
 */
package app.ui;

import android.view.View;

public class DismissClickListener implements View.OnClickListener{

    public final MemberListAdapter dialogHost;

    public DismissClickListener(MemberListAdapter dialogHost) {
        this.dialogHost = dialogHost;
    }

    @Override
    public void onClick(View v) {
        dialogHost.detailsDialog.dismiss();
    }
}
