/*
 * Answers a two-item image source chooser for BbpsHistoryFragment: item 0 starts a gallery pick
 * with request code 3, item 1 opens the camera through AppUtils with request code 4. The default
 * branch makes any other position a no-op, and the fragment's context must be an Activity.
 */
package app.ui2;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

import app.util.AppUtils;

public class ImageSourceChoiceListener implements DialogInterface.OnClickListener{
    public final BbpsHistoryFragment fragment;
    public ImageSourceChoiceListener(BbpsHistoryFragment fragment){


        this.fragment=fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                fragment.startActivityForResult(intent, 3);
                break;

            case 1:
                AppUtils.openCameraFragment((Activity) fragment.context, fragment, 4);
                break;
            default:
                break;
        }
    }
}
