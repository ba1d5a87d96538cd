/*
 * Turns the choice from a photo-source dialog into an image request made by the owning
 * ConfirmDialogFragment: index 1 opens the camera with request code 4, and index 0 opens the
 * gallery picker with request code 3.
 */
package app.ui2;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

import app.util.AppUtils;

public class PhotoPickerListener implements DialogInterface.OnClickListener {

    public final ConfirmDialogFragment owner;

    public PhotoPickerListener(ConfirmDialogFragment formFragment) {
        this.owner = formFragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        switch ( i ) {
            case 1:
                AppUtils.openCameraFragment( (Activity) owner.context, owner, 4 );
                return;
            case 0:
                // Started from owner, so the picked image comes back to owner's onActivityResult
                // under code 3.
                owner.startActivityForResult( new Intent( Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI ), 3 );
                return;
            default:
        }
    }
}
