package app.ui2;

import d.a.b.Response;
import d.a.b.VolleyError;

public class IgnoreErrorListener2 implements Response.ErrorListener {
    public IgnoreErrorListener2(WalletTransactionFragment walletTransactionFragment) {
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
    }
}
