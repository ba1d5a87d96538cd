/*
 * Closes the owning ProfileEditFragment's bottomSheetDialog when the attached view is clicked; the
 * owner is fixed at construction.
 */
package app.ui2;

import android.view.View;

public class FilterDismissClickListener implements View.OnClickListener {
    public final ProfileEditFragment owner;

    public FilterDismissClickListener(ProfileEditFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View view) {
        owner.bottomSheetDialog.dismiss();
    }
}
