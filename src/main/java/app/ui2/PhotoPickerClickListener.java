package app.ui2;

import android.app.AlertDialog;
import android.view.View;

public class PhotoPickerClickListener implements View.OnClickListener {
    public final DateRangeFragment owner;

    public PhotoPickerClickListener(DateRangeFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(owner.context);
        builder.setTitle("Select Action");
        // The index given to PhotoSourceChoiceListener follows this array: 0 for gallery, 1 for
        // camera. Reordering the labels changes which action each one runs.
        builder.setItems(new String[]{"Select photo from gallery", "Capture photo from camera"}, new DateRangeImageSourceListener(owner));
        builder.show();
    }
}
