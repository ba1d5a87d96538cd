package app.ui2;

import android.view.View;

public class DisputeCancelListener2 implements View.OnClickListener {
    public final ImagePickerFragment owner;

    public DisputeCancelListener2(ImagePickerFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.sheetDialog.dismiss();
    }
}
