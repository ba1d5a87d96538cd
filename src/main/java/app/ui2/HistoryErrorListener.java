/*
 * Volley error callback for the credit card history request: it stops the owner's refresh spinner
 * and dismisses its progress dialog, leaving the list untouched.
 */
package app.ui2;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class HistoryErrorListener implements Response.ErrorListener {

    public final CreditCardHistoryFragment owner;

    public HistoryErrorListener(CreditCardHistoryFragment fragment)
    {
        owner=fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error)
    {
        owner.refreshLayout.setRefreshing(false);
        owner.progressDialog.dismiss();
    }
}
