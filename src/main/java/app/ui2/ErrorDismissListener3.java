package app.ui2;

import d.a.b.q_2;
import d.a.b.u;

public class ErrorDismissListener3 implements q_2.a {
    public final CancelFragment fragment;

    public ErrorDismissListener3(CancelFragment f) {
        fragment = f;
    }

    @Override
    public void a(u volleyError) {
        fragment.progressDialog.dismiss();
    }
}
