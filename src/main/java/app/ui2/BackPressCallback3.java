/*
 * Dialog listener whose click sends a back press to the owning listener's owner context, which the
 * cast requires to be an Activity.
 */
package app.ui2;

import android.app.Activity;
import com.shashank.sony.fancydialoglib.FancyAlertDialogListener;

public class BackPressCallback3 implements FancyAlertDialogListener {
    public final BankTransactionResponseListener owner;

    public BackPressCallback3(BankTransactionResponseListener owner) {
        this.owner = owner;
    }

    @Override
    public void OnClick() {
        ((Activity) owner.owner.context).onBackPressed();
    }
}
