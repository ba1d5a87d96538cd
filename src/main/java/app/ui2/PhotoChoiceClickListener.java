/*
 * Opens a "Select Action" dialog that offers a photo from the gallery or one from the camera,
 * using the owner fragment's context.
 */
package app.ui2;

import android.app.AlertDialog;
import android.view.View;

public class PhotoChoiceClickListener implements View.OnClickListener {
    public final ConfirmDialogFragment owner;

    public PhotoChoiceClickListener(ConfirmDialogFragment formFragment) {

        this.owner = formFragment;
    }

    @Override
    public void onClick(View v) {
        int flag = ConfirmDialogFragment.INITIAL_VALUE;

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(owner.context);
        alertDialogBuilder.setTitle("Select Action");
        String[] items = new String[]{"Select photo from gallery", "Capture photo " +
                "from camera"};
        // The tapped index, 0 for gallery and 1 for camera, goes to a PhotoPickerListener built
        // for the same owner fragment.
        alertDialogBuilder.setItems(items, new PhotoPickerListener(owner));
        alertDialogBuilder.show();
    }
}
