package app.ui2;

import android.view.View;

public class ReasonDialogClickListener implements View.OnClickListener {
    public final ChangePasswordFragment fragment;

    public ReasonDialogClickListener(ChangePasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.step = "first";
        fragment.newPassword = fragment.newPasswordEdit.getText().toString();
        fragment.confirmPassword = fragment.confirmPasswordEdit.getText().toString();
        fragment.submitPassword();
        fragment.dialog.dismiss();
    }
}
