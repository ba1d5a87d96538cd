/*
 * Shows a titled dialog offering the gallery or the camera as the photo source. The chosen row
 * goes to CashTransferHistoryPhotoSourceClickListener for the same owner: position 0 is the
 * gallery entry and position 1 is the camera entry.
 */
package app.ui2;

import android.app.AlertDialog;
import android.view.View;

public class AttachmentPickListener implements View.OnClickListener {
    public final CashTransferHistoryFragment owner;

    public AttachmentPickListener(CashTransferHistoryFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(owner.context);
        builder.setTitle("Select Action");
        String[] dialogOptions = {"Select photo from gallery",
                "Capture photo from camera"};
        builder.setItems(dialogOptions, new CashTransferHistoryPhotoSourceClickListener(owner));
        builder.show();
    }
}
