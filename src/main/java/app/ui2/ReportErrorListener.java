package app.ui2;

import android.view.View;

public class ReportErrorListener implements d.a.b.q_2.a {
    public final VoterCheckStatusFragment owner;

    public ReportErrorListener(VoterCheckStatusFragment owner) {

        this.owner = owner;
    }

    @Override
    public void a(d.a.b.u error) {

        owner.progressDialog.dismiss();
        owner.swipeRefreshLayout.setRefreshing(false);
        owner.errorLayout.setVisibility(View.VISIBLE);
        owner.listLayout.setVisibility(View.GONE);
    }
}
