package app.ui2;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

import app.util.AppUtils;

public class DisputeImageSourceListener implements DialogInterface.OnClickListener {

	public final DisputeFragment target;

	public DisputeImageSourceListener(DisputeFragment target) {
		this.target = target;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
			case 0:
				target.startActivityForResult(new Intent(Intent.ACTION_PICK,
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 3);
				return;
			case 1:
                AppUtils.openCameraFragment((Activity) target.context, target, 4);
				return;
		}
	}

}
