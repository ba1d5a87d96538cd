package app.ui2;

import android.app.AlertDialog;
import android.view.View;

public class ProfilePhotoPickerClickListener implements View.OnClickListener {
    public final ProfileFragment fragment;

    public ProfilePhotoPickerClickListener(ProfileFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {

        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.context);
        builder.setTitle("Select Action");
        builder.setItems(new String[]{"Select photo from gallery", "Capture photo from camera"}, new ImagePickerDialogListener(fragment));
        builder.show();
    }
}
