/*
 * Volley error callback that only closes the owning fragment's progress dialog when a request
 * fails. The error itself is neither shown nor logged.
 */
package app.ui2;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class BvErrorDismissListener implements Response.ErrorListener {

    public final UtiPanCardFragment owner;

    public BvErrorDismissListener(UtiPanCardFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        owner.progressDialog.dismiss();
    }
}
