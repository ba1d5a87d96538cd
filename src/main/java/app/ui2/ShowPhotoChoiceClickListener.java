/*
 * Shows a "Select Action" dialog that offers a gallery photo or a camera capture, and passes the
 * tapped item to PhotoChooserListener for the fragment.
 */
package app.ui2;

import android.app.AlertDialog;
import android.view.View;

import java.util.Objects;

public class ShowPhotoChoiceClickListener implements View.OnClickListener {
    public final RoomBookingFragment fragment;

    public ShowPhotoChoiceClickListener(RoomBookingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        RoomBookingFragment actionFragment = this.fragment;
        int i = RoomBookingFragment.requestCodeNone;
        Objects.requireNonNull(actionFragment);
        AlertDialog.Builder builder = new AlertDialog.Builder(actionFragment.context);
        builder.setTitle("Select Action");
        // The order of the items sets the index the chooser receives: 0 for gallery, 1 for camera.
        builder.setItems(new String[]{"Select photo from gallery", "Capture photo from camera"}, new PhotoChooserListener(actionFragment));
        builder.show();
    }
}
