package app.ui2;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

import app.util.AppUtils;

public class ImagePickerPhotoSourceClickListener implements DialogInterface.OnClickListener {
    public final MicroAtmCashWithdrawalHistoryFragment owner;

    public ImagePickerPhotoSourceClickListener(MicroAtmCashWithdrawalHistoryFragment reportFragment) {
        owner = reportFragment;
    }

    @Override
    public void onClick(final DialogInterface dialogInterface, final int flag) {
        // flag is the tapped item index. 0 opens the gallery picker, 1 the camera, and any other
        // index does nothing.
        switch (flag) {
            default:
                break;
            case 0:
                // Request code 3 tags the gallery result when it comes back to the owner's
                // onActivityResult.
                owner.startActivityForResult(
                        new Intent("android.intent.action.PICK",
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 3);
                break;
            case 1:
                AppUtils.openCameraFragment((Activity) owner.context, owner, 4);
                break;
        }
    }
}
