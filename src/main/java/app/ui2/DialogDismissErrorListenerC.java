/*
 * On any Volley error for a FundRequestFragment request, it only dismisses that fragment's
 * progressDialog; the error itself is not read or shown.
 */
package app.ui2;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class DialogDismissErrorListenerC implements Response.ErrorListener {
    public final FundRequestFragment owner;

    public DialogDismissErrorListenerC(FundRequestFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        owner.progressDialog.dismiss();
    }
}
