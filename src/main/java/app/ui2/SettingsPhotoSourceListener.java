package app.ui2;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

import app.util.AppUtils;

public class SettingsPhotoSourceListener implements DialogInterface.OnClickListener {
    public final SettingsFragment host;
    public SettingsPhotoSourceListener(SettingsFragment host){
        this.host=host;
    }

    // 0: pick from gallery, 1: take a photo with the camera
    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which){
            case 0:
                host.startActivityForResult(new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI),3);
                return;
            case 1:
                AppUtils.openCameraFragment((Activity) host.context,host, 4);
                return;
            default:
                return;
        }
    }
}
