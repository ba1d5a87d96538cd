/*
 * Row 0 of the photo-source dialog opens the system image picker with request code 1, and row 1
 * opens the camera helper with request code 2. Any other row does nothing.
 */
package app.ui2;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

import app.util.AppUtils;

/** Launches the appropriate photo picker or camera capture on selection. */
public class PhotoSourceDialogListener implements DialogInterface.OnClickListener {
    public final SelectionDialog owner;

    public PhotoSourceDialogListener(SelectionDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0: {
                owner.startActivityForResult(new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1);
                break;
            }
            case 1: {
                // owner.context is cast to Activity here, so the dialog's context must be an
                // Activity.
                AppUtils.openCameraFragment(((Activity) owner.context), owner, 2);
                break;
            }
        }
    }
}
