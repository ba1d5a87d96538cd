/*
 * Dialog button handler for FirstActivity that ignores which button was pressed and routes by
 * login state. It shows splash and login when AppUtils.isLoggedIn is false, and the home fragment
 * otherwise.
 */
package app.aeps.handlers;

import android.content.DialogInterface;

import com.renrilio.renrilio.activity.FirstActivity;

import app.util.AppUtils;

public class FirstActivityDialogClickListener implements DialogInterface.OnClickListener {
    private final FirstActivity activity;

    public FirstActivityDialogClickListener(FirstActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (!AppUtils.isLoggedIn) {
            activity.showSplashAndLogin();
        } else {
            activity.showHomeFragment();
        }
    }
}
