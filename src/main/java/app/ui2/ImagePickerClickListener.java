/*
 * Handles the choice made in an image-source dialog for a DocumentFormFragment by launching either
 * the gallery picker or the camera. Each launch goes through the owner fragment, so the result
 * returns to that fragment's onActivityResult.
 */
package app.ui2;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

public class ImagePickerClickListener implements DialogInterface.OnClickListener {
    public final DocumentFormFragment owner;

    public ImagePickerClickListener(DocumentFormFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Item index 0 starts the gallery pick with request code 1, and index 1 starts the camera
        // with request code 2; the owner tells them apart by code. Any other index does nothing.
        switch (i) {
            case 0:
                //Open gallery
                Intent imagePickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                owner.startActivityForResult(imagePickerIntent, 1);
                break;
            case 1:
                //Open camera
                Intent imageCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                owner.startActivityForResult(imageCaptureIntent, 2);
                break;
            default:
                break;
        }
    }
}
