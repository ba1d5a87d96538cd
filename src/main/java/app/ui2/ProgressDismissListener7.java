package app.ui2;

import android.app.ProgressDialog;

public class ProgressDismissListener7 implements d.a.b.q_2.a {
    public final ProgressDialog pd;
    public ProgressDismissListener7(ProfileFragment fragment, ProgressDialog pd) {
        this.pd = pd;
    }
    @Override
    public void a(d.a.b.u error) {
        pd.dismiss();
    }
}
