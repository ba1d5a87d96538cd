package app.ui2;

import d.a.b.q_2;
import d.a.b.u;

public class ErrorStateListener2 implements q_2.a {
    public final LostNsdlPanReportFragment fragment;

    public ErrorStateListener2(LostNsdlPanReportFragment f) {
        fragment = f;
    }

    @Override
    public void a(u volleyError) {
        fragment.loadingDialog.dismiss();
        fragment.swipeRefresh.setRefreshing(false);
        fragment.errorLayout.setVisibility(0);
        fragment.listLayout.setVisibility(8);
    }
}
