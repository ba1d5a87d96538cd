/*
 * Dialog button callback that triggers back navigation on the settlement fragment's context,
 * reached through the holder. That context must be an Activity or the cast throws.
 */
package app.ui2;

import android.app.Activity;

import com.shashank.sony.fancydialoglib.FancyAlertDialogListener;

public class BackPressCallback implements FancyAlertDialogListener {
    public final SettlementFragment.BackPressHolder holder;

    public BackPressCallback(SettlementFragment.BackPressHolder backpressHolder) {
        this.holder = backpressHolder;
    }

    @Override
    public void OnClick() {
        ((Activity) holder.fragment.context).onBackPressed();
    }
}
