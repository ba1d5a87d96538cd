/*
 * A click shows a titled list dialog offering gallery or camera; the choice is handled by a
 * PhotoSourceListener that receives the ReceiptSubmitFragment.
 */
package app.ui2;

import android.app.AlertDialog;
import android.view.View;

public class PhotoPickClickListener implements View.OnClickListener {
    public final ReceiptSubmitFragment owner;

    public PhotoPickClickListener(ReceiptSubmitFragment fragment)
    {
        owner = fragment;
    }

    @Override
    public void onClick(View v) {

        openPhotoMode(owner);
    }

    private static void openPhotoMode(ReceiptSubmitFragment fragment) {

        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.context);
        builder.setTitle("Select Action");
        // The items sit at positions 0 for gallery and 1 for camera, and that index is what the
        // listener receives.
        builder.setItems(new String[]{"Select photo from gallery", "Capture photo from camera"}, new PhotoSourceListener(fragment));
        builder.show();
    }
}
