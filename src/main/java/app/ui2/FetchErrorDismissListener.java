/*
 * Volley error callback that dismisses the owning raise-issue fragment's progress dialog, reading
 * that field when the failure arrives.
 */
package app.ui2;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class FetchErrorDismissListener implements Response.ErrorListener {
    public final RaiseIssueFragment owner;

    public FetchErrorDismissListener(RaiseIssueFragment owner) { this.owner = owner; }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        owner.progressDialog.dismiss();
    }
}
