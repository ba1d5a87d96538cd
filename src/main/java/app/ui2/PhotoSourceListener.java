/*
 * Handles the photo-source dialog of a ReceiptSubmitFragment: item 0 opens the gallery picker and
 * item 1 opens the camera through AppUtils, with results coming back to the fragment's
 * onActivityResult under codes 3 and 4.
 */
package app.ui2;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

import app.util.AppUtils;

public class PhotoSourceListener implements DialogInterface.OnClickListener {
    private final ReceiptSubmitFragment fragment;

    public PhotoSourceListener(ReceiptSubmitFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Indexes other than 0 and 1 do nothing.
        switch (which) {
            case 0:
                fragment.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 3);
                break;
            case 1:
                AppUtils.openCameraFragment((Activity) fragment.context, fragment, 4);
                break;
        }
    }
}
