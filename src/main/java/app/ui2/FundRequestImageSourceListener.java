package app.ui2;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

import java.util.Objects;

import app.util.AppUtils;

public class FundRequestImageSourceListener implements DialogInterface.OnClickListener {
    public final DistributorFundRequestFragment fragment;

    public FundRequestImageSourceListener(DistributorFundRequestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int item) {
        switch (item) {
            case 0:
                Objects.requireNonNull(fragment);
                fragment.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1);
                break;
            case 1:
                AppUtils.openCameraFragment((Activity) fragment.context, fragment, 2);
                break;
            default:
                break;
        }
    }
}
