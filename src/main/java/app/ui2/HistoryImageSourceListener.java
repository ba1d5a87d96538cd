package app.ui2;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

import app.util.AppUtils;

public class HistoryImageSourceListener implements DialogInterface.OnClickListener {
    public final HistoryFragment owner;

    public HistoryImageSourceListener(HistoryFragment historyFragment) {
        this.owner = historyFragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        if (which != 0) {
            if (which != 1) {
                return;
            }
            HistoryFragment historyFragment = this.owner;
            AppUtils.openCameraFragment((Activity) historyFragment.context, historyFragment, 2);
            return;
        }
        this.owner.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1);
    }
}
