package app.ui2;

import d.a.b.q_2;
import d.a.b.u;

public class FetchErrorDismissListener implements q_2.a {
    public final RaiseIssueFragment owner;

    public FetchErrorDismissListener(RaiseIssueFragment owner) { this.owner = owner; }

    @Override
    public void a(u volleyError) {
        owner.progressDialog.dismiss();
    }
}
