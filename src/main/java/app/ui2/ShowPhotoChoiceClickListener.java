package app.ui2;

import android.app.AlertDialog;
import android.view.View;

import java.util.Objects;

public class ShowPhotoChoiceClickListener implements View.OnClickListener {
    public final ActionFragment fragment;

    public ShowPhotoChoiceClickListener(ActionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        ActionFragment actionFragment = this.fragment;
        int i = ActionFragment.requestCode;
        Objects.requireNonNull(actionFragment);
        AlertDialog.Builder builder = new AlertDialog.Builder(actionFragment.context);
        builder.setTitle("Select Action");
        builder.setItems(new String[]{"Select photo from gallery", "Capture photo from camera"}, new ActionPhotoSourceClickListener(actionFragment));
        builder.show();
    }
}
