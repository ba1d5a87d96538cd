package app.ui2;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

import app.util.AppUtils;

public class UtiHistoryImageSourceListener implements DialogInterface.OnClickListener{

    //Fields
    public final UtiHistoryFragment fragment;

    //Public Constructor
    public UtiHistoryImageSourceListener(UtiHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int item) {
        switch (item) {
            case 0:
                // open gallery
                this.fragment.startActivityForResult(
                        new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1);
                break;
            case 1:
                // open camera
                AppUtils.openCameraFragment((Activity) this.fragment.context, this.fragment, 2);
                break;
        }
    }
}
