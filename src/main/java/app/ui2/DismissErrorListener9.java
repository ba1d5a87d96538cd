/*
 * Volley error callback that only dismisses the owning fragment's progressDialog; the VolleyError
 * itself is ignored.
 */
package app.ui2;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class DismissErrorListener9 implements Response.ErrorListener {
    public final CashDepositHistoryFragment owner;

    public DismissErrorListener9(CashDepositHistoryFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError Volleyerror) {
        owner.progressDialog.dismiss();
    }
}
