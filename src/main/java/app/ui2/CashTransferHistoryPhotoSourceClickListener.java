package app.ui2;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import app.util.AppUtils;

public class CashTransferHistoryPhotoSourceClickListener implements DialogInterface.OnClickListener {
    public final CashTransferHistoryFragment owner;

    public CashTransferHistoryPhotoSourceClickListener(CashTransferHistoryFragment disputeFragment) {
        this.owner = disputeFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int item) {
        switch (item) {
            case 0:

                Intent fileIntent = new Intent(Intent.ACTION_PICK, android.provider
                        .MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                owner.startActivityForResult(fileIntent, 3);
                break;
            case 1:

                AppUtils.openCameraFragment((Activity) owner.context, owner, 4);
                break;
            default:
                break;
        }
    }
}
