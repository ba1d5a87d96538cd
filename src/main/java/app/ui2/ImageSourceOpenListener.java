/*
 * Click handler that offers a choice between a gallery photo and a camera capture in a list
 * dialog, and passes the choice to an ImagePickDialogListener for the Aadhaar upload screen.
 */
package app.ui2;

import android.app.AlertDialog;
import android.view.View;

public class ImageSourceOpenListener implements View.OnClickListener{

    //Fields
    public final AadhaarUploadFragment fragment;

    //Public Constructor
    public ImageSourceOpenListener(AadhaarUploadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // ask whether to pick from gallery or capture with camera
        AlertDialog.Builder builder = new AlertDialog.Builder(this.fragment.context);
        builder.setTitle("Select Action");
        // The item order sets the index the listener receives: 0 for gallery, 1 for camera.
        builder.setItems(new String[]{"Select photo from gallery", "Capture photo from camera"},
                new ImagePickDialogListener(this.fragment));
        builder.show();
    }
}
