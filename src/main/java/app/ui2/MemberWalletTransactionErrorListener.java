package app.ui2;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class MemberWalletTransactionErrorListener implements Response.ErrorListener {

    public final WalletTransactionFragment fragment;

    public MemberWalletTransactionErrorListener(WalletTransactionFragment borrowedTransFragment) {
       fragment = borrowedTransFragment;
    }

    @Override  // com.android.volley.Response.ErrorListener
    public void onErrorResponse(VolleyError error) {
       fragment.swipeRefreshLayout.setRefreshing(false);
       fragment.progressDialog.dismiss();
    }
}
