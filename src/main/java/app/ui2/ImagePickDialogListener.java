/*
 * Starts either a gallery pick or the camera for the Aadhaar upload fragment. Each path uses its
 * own request code, so the fragment's result handling can tell them apart.
 */
package app.ui2;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

import app.util.AppUtils;

/**
 * Dispatches the choice made in the image source dialog.
 * Index 0 = open gallery, index 1 = start camera.
 */
public class ImagePickDialogListener implements DialogInterface.OnClickListener {

    public final AadhaarUploadFragment fragment;

    public ImagePickDialogListener(AadhaarUploadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                // Request code 3 marks a gallery result. Calling through the fragment delivers the
                // result to that fragment.
                fragment.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 3);
                break;

            case 1:
                // The camera path uses request code 4 and needs fragment.context to be an
                // Activity. Any other index does nothing.
                Activity activity = (Activity) fragment.context;
                AppUtils.openCameraFragment(activity, fragment, 4);
                break;
        }
    }
}
