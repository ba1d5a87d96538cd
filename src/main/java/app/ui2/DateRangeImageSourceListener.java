package app.ui2;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

import app.util.AppUtils;

public class DateRangeImageSourceListener implements DialogInterface.OnClickListener {

    public final DateRangeFragment owner;

    public DateRangeImageSourceListener(DateRangeFragment dateRangeFragment)
    {
        owner=dateRangeFragment;
    }

    @Override
    public void onClick( DialogInterface dialog, int pos)
    {
        switch (pos)
        {

            case 0:
                owner.startActivityForResult(
                        new Intent(Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 3);
                break;

            case 1:
                AppUtils.openCameraFragment((Activity) owner.context, owner, 4);
                break;
        }
    }
}
