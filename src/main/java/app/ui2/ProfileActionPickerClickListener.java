package app.ui2;

import android.app.AlertDialog;
import android.view.View;

public class ProfileActionPickerClickListener implements View.OnClickListener {

    public final ProfilePhotoFragment owner;

    public ProfileActionPickerClickListener(final ProfilePhotoFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(final View v) {
        // The item order matters: index 0 is gallery and 1 is camera, and
        // ProfileGalleryCameraListener receives that index.
        AlertDialog.Builder builder = new AlertDialog.Builder(this.owner.context);
        builder.setTitle("Select Action");
        builder.setItems(new String[]{"Select photo from gallery", "Capture photo from camera"},
                new ProfileGalleryCameraListener(this.owner));
        builder.show();
    }
}
