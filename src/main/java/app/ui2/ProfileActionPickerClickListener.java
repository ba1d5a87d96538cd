package app.ui2;

import android.app.AlertDialog;
import android.view.View;

public class ProfileActionPickerClickListener implements View.OnClickListener {

    public final HistoryFragment owner;

    public ProfileActionPickerClickListener(final HistoryFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(final View v) {
        // The item order matters: index 0 is gallery and 1 is camera, and
        // HistoryImageSourceListener receives that index.
        AlertDialog.Builder builder = new AlertDialog.Builder(this.owner.context);
        builder.setTitle("Select Action");
        builder.setItems(new String[]{"Select photo from gallery", "Capture photo from camera"},
                new HistoryImageSourceListener(this.owner));
        builder.show();
    }
}
