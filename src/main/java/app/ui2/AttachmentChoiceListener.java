/*
 * Handles the tap on a two-item attachment dialog. Index 0 opens the system image picker through
 * the owning fragment under request code 3. Index 1 opens the camera through AppUtils under
 * request code 4. Any other index does nothing.
 */
package app.ui2;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

import app.util.AppUtils;

public class AttachmentChoiceListener implements DialogInterface.OnClickListener {
    private final EducationFeesReportFragment owner;

    public AttachmentChoiceListener(EducationFeesReportFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0: {
                Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                owner.startActivityForResult(galleryIntent, 3);
            }
            break;
            case 1: {
                // The cast requires the owner's context to be an Activity at click time.
                AppUtils.openCameraFragment((Activity) owner.context, owner, 4);
            }
            break;
        }
    }
}
