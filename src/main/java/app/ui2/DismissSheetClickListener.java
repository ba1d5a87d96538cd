/*
 * Dismisses the host fragment's filter sheet dialog on click.
 */
package app.ui2;

import android.view.View;

public class DismissSheetClickListener implements View.OnClickListener {

    public final BookingFragment host;

    public DismissSheetClickListener(BookingFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        // filterSheetDialog must be set on the host before this listener is clicked.
        host.filterSheetDialog.dismiss();
    }
}
