package app.ui2;

import android.app.AlertDialog;
import android.view.View;

public class DisputePhotoSourceClickListener implements View.OnClickListener {

    public final DisputeFragment fragment;

    public DisputePhotoSourceClickListener(DisputeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        AlertDialog.Builder photoChooseDialog = new AlertDialog.Builder(fragment.context);
        photoChooseDialog.setTitle("Select Action");
        String[] photoActions = new String[]{"Select photo from gallery", "Capture photo from camera"};
        photoChooseDialog.setItems(photoActions, new DisputeImageSourceListener(fragment));

        photoChooseDialog.show();
    }
}
