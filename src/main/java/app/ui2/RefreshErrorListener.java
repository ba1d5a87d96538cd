package app.ui2;

import android.view.View;

public class RefreshErrorListener implements d.a.b.q_2.a {

    public final RationCardFamilyFragment owner;

    public RefreshErrorListener(RationCardFamilyFragment ref) {

        owner = ref;

    }

    @Override
    public void a(d.a.b.u error) {

        owner.loadingDialog.dismiss();

        owner.swipeLayout.setRefreshing(false);

        owner.errorLayout.setVisibility(View.VISIBLE);

        owner.listLayout.setVisibility(View.GONE);

    }
}
