package app.ui2;

import android.app.AlertDialog;
import android.view.View;

public class DisputeHostPhotoSourceClickListener implements View.OnClickListener {
    public final DisputeHost fragment;

    public DisputeHostPhotoSourceClickListener(DisputeHost fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.context);
        builder.setTitle("Select Action");
        builder.setItems(new String[]{"Select photo from gallery", "Capture photo from camera"},
                new ImageSourceChoiceDialogListener(fragment));
        builder.show();
    }
}
