/*
 * Opens a chooser dialog when the attached view is clicked, offering two image sources. The picked
 * item index is handled by DthHistoryImageSourceListener, which receives the same host.
 */
package app.ui2;

import android.app.AlertDialog;
import android.view.View;

public class AttachmentListener implements View.OnClickListener {

    public final DatePickerHost host;

    public AttachmentListener(DatePickerHost host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {

        // The dialog is built on the host's context, so that context must be set before any click.
        AlertDialog.Builder builder = new AlertDialog.Builder(host.context);
        builder.setTitle("Select Action"); // Set the dialog title
        String[] options = {"Select photo from gallery", "Capture photo from camera"}; // Options to be displayed

        builder.setItems(options, new DthHistoryImageSourceListener(host));

        // Show the dialog
        builder.show();
    }
}
