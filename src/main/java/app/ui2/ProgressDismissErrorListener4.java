package app.ui2;

import android.app.ProgressDialog;

/**
 * On a request error, this only closes the loader. The fragment argument is not kept.
 */
public class ProgressDismissErrorListener4 implements d.a.b.q_2.a{
    public final ProgressDialog dialog;

    public ProgressDismissErrorListener4(CashWithdrawalFragment fragment, ProgressDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void a(d.a.b.u error) {
        dialog.dismiss();
    }
}
