/*
 * Dialog click handler that starts either a gallery pick or a camera capture for its host
 * fragment, using request codes 3 and 4.
 */
package app.ui2;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

import app.util.AppUtils;

/** Handles the gallery (0) or camera (1) choice of the image-source dialog. */
public class PickImageListener implements DialogInterface.OnClickListener {
    public final CreditCardFilterFragment host;

    public PickImageListener(CreditCardFilterFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Item 0 opens the gallery and item 1 the camera; any other index starts nothing.
        switch (which) {
            case 0:
                // Started from the fragment, not the activity, so the image comes back with code 3
                // to the host's onActivityResult.
                host.startActivityForResult(new Intent("android.intent.action.PICK",
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 3);
                break;
            case 1:
                // The host's context is cast to Activity, so the host must be attached to one.
                AppUtils.openCameraFragment((Activity) host.context, host, 4);
                break;
        }
    }
}
