/*
 * Each click builds and shows a fresh "Select Action" list dialog on the owner's context. The
 * tapped index goes to a new PhotoSourceDialogListener bound to that same owner.
 */
package app.ui2;

import android.app.AlertDialog;
import android.view.View;

/**
 * Opens the gallery/camera chooser. The item order sets the index that PhotoSourceDialogListener
 * receives.
 */
public class AttachmentPickerClickListener implements View.OnClickListener {
    private final SelectionDialog owner;

    public AttachmentPickerClickListener(SelectionDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(owner.context);
        String[] options = new String[]{"Select photo from gallery", "Capture photo from camera"};
        builder.setTitle("Select Action");
        builder.setItems(options, new PhotoSourceDialogListener(owner));
        // show() creates and displays the dialog in one call, so no reference to the dialog is
        // kept here.
        builder.show();
    }
}
