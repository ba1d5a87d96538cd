/*
 * Acts on the choice made in ProfileFragment's image source dialog. Item 0 opens the system
 * gallery picker and item 1 opens the camera through AppUtils, each with its own request code (1
 * and 2) so the fragment can tell the results apart.
 */
package app.ui2;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

import java.util.Objects;

import app.util.AppUtils;

public class ImagePickerDialogListener implements DialogInterface.OnClickListener {

    public final ProfileFragment fragment;

    public ImagePickerDialogListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            // Positions follow the order of the dialog's items; any other index does nothing.
            case 0:
                openImagePcker();
                break;
            case 1:
                AppUtils.openCameraFragment((Activity) fragment.context, fragment, 2);
                break;
            default:
                break;
        }
    }

    private void openImagePcker(){
        Objects.requireNonNull(fragment).startActivityForResult(new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1);
    }
}
