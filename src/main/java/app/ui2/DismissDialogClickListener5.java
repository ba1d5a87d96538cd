/*
 * Closes the host HomeDashboardFragment's newsDialog when the view it is attached to is clicked.
 */
package app.ui2;

import android.view.View;

public class DismissDialogClickListener5 implements View.OnClickListener {
    public final HomeDashboardFragment host;

    public DismissDialogClickListener5(HomeDashboardFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        host.newsDialog.dismiss();
    }
}
