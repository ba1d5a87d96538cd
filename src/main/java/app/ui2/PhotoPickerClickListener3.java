package app.ui2;

import android.app.AlertDialog;
import android.view.View;

public class PhotoPickerClickListener3 implements View.OnClickListener {
    public final ProfileFragment fragment;

    public PhotoPickerClickListener3(ProfileFragment fragment) {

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
