package app.ui2;

import android.view.View;

public class ProfileUpdateDialogCloseListener implements View.OnClickListener {
    public final ProfileFragment fragment;

    public ProfileUpdateDialogCloseListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.updateDialog.dismiss();
    }
}
