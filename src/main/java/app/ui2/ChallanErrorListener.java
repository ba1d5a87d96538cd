package app.ui2;

import d.a.b.q_2;
import d.a.b.u;

public class ChallanErrorListener implements q_2.a {
    public final CheckoutFragment fragment;

    public ChallanErrorListener(CheckoutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(u error) {
        fragment.loadingDialog.dismiss();
    }
}
