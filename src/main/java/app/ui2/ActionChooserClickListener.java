/*
 * Opens a dialog titled "Select Action" with two image-source choices when the bound view is
 * clicked. The chosen index goes to a UtiHistoryImageSourceListener built for the same owning
 * fragment, whose context hosts the dialog.
 */
package app.ui2;

import android.app.AlertDialog;
import android.view.View;

public class ActionChooserClickListener implements View.OnClickListener {
    public final UtiHistoryFragment owner;

    public ActionChooserClickListener(UtiHistoryFragment historyfragment) {
        owner = historyfragment;
    }

    public void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(owner.context);
        builder.setTitle("Select Action");
        // The array order fixes the index UtiHistoryImageSourceListener receives: gallery is 0,
        // camera is 1.
        builder.setItems(new String[]{
                "Select photo from gallery", "Capture photo from camera"
        }, new UtiHistoryImageSourceListener(owner));
        builder.show();
    }
}
