package app.ui2;

import android.app.AlertDialog;
import android.view.View;

public class SettingsPhotoSourceClickListener implements View.OnClickListener {

    public final SettingsFragment host;

    public SettingsPhotoSourceClickListener(SettingsFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View __) {
        int requestCode = SettingsFragment.DEFAULT_STATE;
        AlertDialog.Builder builder = new AlertDialog.Builder(host.context);
        builder.setTitle("Select Action");
        // setItems reports the tapped index, so 0 means gallery and 1 camera; reordering the array
        // changes that mapping.
        String[] items = {"Select photo from gallery", "Capture photo from camera"};
        builder.setItems(items, new SettingsPhotoSourceListener(host));
        builder.show();
    }
}
