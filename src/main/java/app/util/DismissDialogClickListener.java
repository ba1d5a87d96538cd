/*
 * Click handler that closes the shared OTP alert dialog held in AppUtils.otpDialog.
 */
package app.util;

import android.view.View;

public final class DismissDialogClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        AppUtils.otpDialog.dismiss();
    }
}
