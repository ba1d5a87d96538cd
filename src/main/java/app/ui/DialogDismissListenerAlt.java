package app.ui;

import android.app.ProgressDialog;

import d.a.b.q_2;
import d.a.b.u;

public class DialogDismissListenerAlt implements q_2.a {
    public final ProgressDialog dialog;

    public DialogDismissListenerAlt(SettlementAdapter adapter, ProgressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void a(u error) {
        dialog.dismiss();
    }

}
