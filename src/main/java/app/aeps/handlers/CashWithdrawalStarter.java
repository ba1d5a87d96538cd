/*
 * When the dialog button this listener is attached to is clicked, it starts a new BackgroundTask
 * on the activity held by the owning UpdateCheckHandler, with an empty argument array.
 */
package app.aeps.handlers;

import com.shashank.sony.fancydialoglib.FancyAlertDialogListener;

public class CashWithdrawalStarter implements FancyAlertDialogListener {

    public final UpdateCheckHandler owner;

    public CashWithdrawalStarter(UpdateCheckHandler owner) {
        this.owner = owner;
    }

    @Override
    public void OnClick() {
        owner.activity.new BackgroundTask().execute(new String[0]);
    }
}
