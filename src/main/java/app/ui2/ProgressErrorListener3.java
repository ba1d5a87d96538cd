package app.ui2;

import android.app.ProgressDialog;

public class ProgressErrorListener3 implements d.a.b.q_2.a {
    public final ProgressDialog pd;
    public ProgressErrorListener3(CoWinAddMemberFragment coWinAddMemberFragment, ProgressDialog pd) {
        this.pd = pd;
    }
    @Override
    public void a(d.a.b.u error) {
        pd.dismiss();
    }
}
