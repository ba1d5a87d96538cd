package app.ui2;

import android.app.AlertDialog;
import android.view.View;

public class AadharPayHistoryPhotoPickerClickListener implements View.OnClickListener {

    public final AadharPayHistoryFragment photoFragment;

    public AadharPayHistoryPhotoPickerClickListener(AadharPayHistoryFragment photoFragment) {
        this.photoFragment = photoFragment;
    }

    @Override
    public void onClick(View v) {
        {
            CharSequence colors[] = new CharSequence[]{"Select photo from gallery", "Capture photo from camera"};
            AlertDialog.Builder builder = new AlertDialog.Builder(photoFragment.context);
            builder.setTitle("Select Action");
            builder.setItems(colors, new PhotoSourceClickListener(photoFragment));
            builder.show();
        }
    }
}
