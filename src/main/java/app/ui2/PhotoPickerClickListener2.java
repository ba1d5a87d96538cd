package app.ui2;

import android.app.AlertDialog;
import android.view.View;

public class PhotoPickerClickListener2 implements View.OnClickListener {

    public final AadharPayHistoryFragment photoFragment;

    public PhotoPickerClickListener2(AadharPayHistoryFragment photoFragment) {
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
