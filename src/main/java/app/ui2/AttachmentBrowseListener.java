/*
 * Opens a two-choice dialog, gallery or camera, for the owning fragment when the view is tapped,
 * and hands the choice to an ImagePickerPhotoSourceClickListener bound to that fragment.
 */
package app.ui2;

import android.app.AlertDialog;
import android.view.View;

public class AttachmentBrowseListener implements View.OnClickListener {
    public final MicroAtmCashWithdrawalHistoryFragment owner;

    public AttachmentBrowseListener(MicroAtmCashWithdrawalHistoryFragment imagePickerFragment) {
        this.owner = imagePickerFragment;
    }

    @Override
    public void onClick(final View v) {
        final MicroAtmCashWithdrawalHistoryFragment imagePickerFragment = owner;

        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(imagePickerFragment.context);
        alertDialogBuilder.setTitle("Select Action");
        // The item order sets the index the click listener receives: 0 means gallery and 1 means
        // camera.
        final String[] array = new String[2];
        array[0] = "Select photo from gallery";
        array[1] = "Capture photo from camera";
        alertDialogBuilder.setItems(array, new ImagePickerPhotoSourceClickListener(imagePickerFragment));
        alertDialogBuilder.show();
    }
}
