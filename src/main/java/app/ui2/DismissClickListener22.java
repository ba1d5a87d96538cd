package app.ui2;

import android.view.View;

public class DismissClickListener22 implements View.OnClickListener {
    private final ImagePickerFragment filterFragment;

    public DismissClickListener22(ImagePickerFragment filterFragment) {
        this.filterFragment = filterFragment;
    }

    @Override
    public void onClick(View view) {
        filterFragment.filterDialog.dismiss();
    }
}
