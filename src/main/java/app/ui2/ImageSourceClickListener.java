/*
 * Turns the chosen item of an image source dialog into an activity launch started from the owning
 * RaiseIssueUpdateFragment, so the picked or captured image comes back to that fragment's result
 * callback. The fragment tells the two results apart by request code: 1 for gallery, 2 for camera.
 * Any other index starts nothing.
 */
package app.ui2;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

// Dialog click listener - handles gallery (case 0) and camera (case 1) image source
public class ImageSourceClickListener implements DialogInterface.OnClickListener {

    public final RaiseIssueUpdateFragment owner;

    public ImageSourceClickListener(RaiseIssueUpdateFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0: // Select from Gallery
                Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                owner.startActivityForResult(galleryIntent, 1);
                break;

            case 1: // Capture from Camera
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                owner.startActivityForResult(cameraIntent, 2);
                break;
        }
    }

}
