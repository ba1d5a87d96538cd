/*
 * Acts on the choice from an image-source dialog: item 0 opens the gallery picker and item 1 the
 * camera. Each passes a different request code, 3 or 4, for its result.
 */
package app.ui2;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

import app.util.AppUtils;

public class MediaPickDialogListener implements DialogInterface.OnClickListener {

    public final CashWithdrawalFragment owner;

    public MediaPickDialogListener(CashWithdrawalFragment cashWithdrawalFragment) {
        this.owner = cashWithdrawalFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // Any other item index does nothing.
        switch (which) {
            case 0:
                // Pick an image from the gallery
                this.owner.startActivityForResult(new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 3);
                break;

            case 1:
                // Take a picture with the camera
                AppUtils.openCameraFragment((Activity) this.owner.context, owner, 4);
                break;
        }
    }
}
