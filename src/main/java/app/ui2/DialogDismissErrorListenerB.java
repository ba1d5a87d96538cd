/*
 * Volley error callback for DistributerFundRequestFragment: on any failed request it only
 * dismisses the owner's progressDialog and leaves every other view as it was.
 */
package app.ui2;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class DialogDismissErrorListenerB implements Response.ErrorListener {
    public final DistributerFundRequestFragment owner;

    public DialogDismissErrorListenerB(DistributerFundRequestFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        owner.progressDialog.dismiss();
    }
}
