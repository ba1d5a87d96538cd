/*
 * Dialog-button callback that, when clicked, performs a back press on the Activity reached through
 * the wrapped listener's owner context.
 */
package app.ui2;

import android.app.Activity;
import com.shashank.sony.fancydialoglib.FancyAlertDialogListener;

public class BackPressCallback2 implements FancyAlertDialogListener {
    public final BankTransactionResponseListener fragment;

    public BackPressCallback2(BankTransactionResponseListener fragment) {
        this.fragment = fragment;
    }

    @Override
    public void OnClick() {
        // The owner's context must be an Activity, or this cast throws.
        Activity activity = (Activity) fragment.owner.context;
        activity.onBackPressed();
    }
}
