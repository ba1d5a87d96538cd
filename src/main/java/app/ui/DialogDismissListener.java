package app.ui;

import android.app.ProgressDialog;

import d.a.b.q_2;
import d.a.b.u;

public class DialogDismissListener implements q_2.a {
    public final ProgressDialog dialog1;

    public DialogDismissListener(HousingSocietyScreen housingSocietyScreen, ProgressDialog dialog1) {
        this.dialog1 = dialog1;
    }

    @Override
    public void a(u volleyError) {
        this.dialog1.dismiss();
    }
}
