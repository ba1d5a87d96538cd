package app.ui2;

import android.view.View;

public class RefreshErrorListener3 implements d.a.b.q_2.a {
    public final RationCardReportFragment fragment;

    public RefreshErrorListener3(RationCardReportFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void a(d.a.b.u error) {

        fragment.progressDialog.dismiss();
        fragment.swipeRefreshLayout.setRefreshing(false);
        fragment.dataErrorLayout.setVisibility(View.VISIBLE);
        fragment.recyclerViewLayout.setVisibility(View.GONE);
    }
}
