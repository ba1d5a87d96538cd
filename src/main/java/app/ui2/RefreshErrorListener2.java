package app.ui2;

public class RefreshErrorListener2 implements d.a.b.q_2.a {

    public final AyushmanCardListFragment fragment;

    public RefreshErrorListener2(AyushmanCardListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(d.a.b.u error) {
        fragment.progressDialog.dismiss();
        fragment.swipeRefresh.setRefreshing(false);
    }
}
