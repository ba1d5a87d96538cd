/*
 * Volley error callback that only closes the loading dialog of the owning lost PAN card fragment.
 * The error itself is neither shown nor logged.
 */
package app.ui2;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class TtErrorDismissListener implements Response.ErrorListener {

    public final LostPanCardFragment owner;

    public TtErrorDismissListener(LostPanCardFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        owner.loadingDialog.dismiss();
    }
}
