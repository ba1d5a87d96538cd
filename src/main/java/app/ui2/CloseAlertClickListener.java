/*
 * Closes the fragment's filterSheetDialog when the attached view is clicked; no other fragment
 * state is touched.
 */
package app.ui2;

import android.view.View;

public class CloseAlertClickListener implements View.OnClickListener {
    public final AadhaarUploadFragment fragment;

    public CloseAlertClickListener(AadhaarUploadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.filterSheetDialog.dismiss();
    }
}
