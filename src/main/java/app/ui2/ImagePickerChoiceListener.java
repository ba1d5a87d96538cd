/*
 * Handles the choice from an image-source dialog: item 0 opens the gallery picker with request
 * code 1, item 1 opens the camera through AppUtils with code 2, and any other index does nothing.
 */
package app.ui2;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

import app.util.AppUtils;

public class ImagePickerChoiceListener implements DialogInterface.OnClickListener {
    public final CashDepositHistoryFragment owner;

    public ImagePickerChoiceListener(CashDepositHistoryFragment fragment) {
        owner=fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
        case 0:
            owner.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1);
            return;
        case 1:
            // The cast fails with ClassCastException if the fragment's context is not an Activity.
            AppUtils.openCameraFragment((Activity) owner.context, owner, 2);
            return;
        default:
            return;
        }
    }
}
