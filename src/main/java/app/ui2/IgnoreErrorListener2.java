/*
 * A Volley error listener that does nothing: a failed request shows no message and changes no UI.
 * The fragment argument is discarded.
 */
package app.ui2;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class IgnoreErrorListener2 implements Response.ErrorListener {
    public IgnoreErrorListener2(WalletTransactionFragment walletTransactionFragment) {
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
    }
}
