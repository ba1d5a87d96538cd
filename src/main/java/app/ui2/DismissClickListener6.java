/*
 * Dismisses the host's bottom sheet dialog on click; it keeps no state other than its host.
 */
package app.ui2;

import android.view.View;

public class DismissClickListener6 implements View.OnClickListener {
    public final DatePickerHost fragment;

    public DismissClickListener6(DatePickerHost fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.bottomSheetDialog.dismiss();
    }
}
