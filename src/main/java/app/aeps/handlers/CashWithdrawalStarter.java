package app.aeps.handlers;

import d.v.a.a.c_2;

/**
 * Callback that starts a new BackgroundTask on the owner's activity with no arguments.
 */
public class CashWithdrawalStarter implements c_2 {

    public final UpdateCheckHandler owner;

    public CashWithdrawalStarter(UpdateCheckHandler owner) {
        this.owner = owner;
    }

    @Override
    public void a() {
        owner.activity.new BackgroundTask().execute(new String[0]);
    }
}
