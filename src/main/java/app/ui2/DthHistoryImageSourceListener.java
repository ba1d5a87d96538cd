package app.ui2;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

import app.util.AppUtils;

public class DthHistoryImageSourceListener implements DialogInterface.OnClickListener {
    public final DatePickerHost owner;

    public DthHistoryImageSourceListener(DatePickerHost fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                // Pick an image from the gallery
                owner.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 3);
                break;
            case 1:
                AppUtils.openCameraFragment((Activity) owner.context,owner,4);
                break;
        }

    }
}
