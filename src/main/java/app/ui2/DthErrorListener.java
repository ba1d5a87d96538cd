package app.ui2;

import d.a.b.q_2;
import d.a.b.u;

public class DthErrorListener implements q_2.a {
    public final AadharPayHistoryFragment owner;

    public DthErrorListener(AadharPayHistoryFragment owner) {
        this.owner = owner;

    }

    @Override
    public void a(u error) {
        owner.loadingDialog.dismiss();
    }
}
