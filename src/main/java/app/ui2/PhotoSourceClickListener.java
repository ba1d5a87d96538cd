/*
 * Dialog item callback that starts the photo source matching the clicked index. Index 0 opens the
 * gallery picker, index 1 hands off to the camera helper, and any other index does nothing.
 */
package app.ui2;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

import java.util.Objects;

import app.util.AppUtils;
import androidx.fragment.app.Fragment;

public class PhotoSourceClickListener implements DialogInterface.OnClickListener {
    public final AadharPayHistoryFragment fragment;

    public PhotoSourceClickListener(AadharPayHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which != 0) {
            if (which != 1) {
                return;
            }
            AadharPayHistoryFragment fragment = this.fragment;
            // The fragment's context is cast to Activity, so it must be one; 4 is passed along to
            // the camera helper.
            AppUtils.openCameraFragment((Activity) fragment.context, fragment, 4);
            return;
        }
        Fragment fragment2 = this.fragment;
        Objects.requireNonNull(fragment2);
        // Android hands request code 3 back with the result of the gallery pick.
        fragment2.startActivityForResult(new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 3);
    }
}
