package app.ui2;

public class ErrorStateListener implements d.a.b.q_2.a {
    public final FdHistoryFragment fragment;

    public ErrorStateListener(FdHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(d.a.b.u volleyError) {
        this.fragment.progressDialog.dismiss();
        this.fragment.swipeRefresh.setRefreshing(false);
        this.fragment.errorView.setVisibility(0);
        this.fragment.listLayout.setVisibility(8);
    }
}
