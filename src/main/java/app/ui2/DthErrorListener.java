/*
 * Dismisses the owning AadharPayHistoryFragment's loadingDialog on any Volley error, leaving its
 * list and other views unchanged.
 */
package app.ui2;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class DthErrorListener implements Response.ErrorListener {
    public final AadharPayHistoryFragment owner;

    public DthErrorListener(AadharPayHistoryFragment owner) {
        this.owner = owner;

    }

    @Override
    public void onErrorResponse(VolleyError error) {
        owner.loadingDialog.dismiss();
    }
}
