/*
 * Volley error callback for a ScratchCardReportFragment that ends its loading state: it dismisses
 * the owner's progress dialog, stops the pull-to-refresh spinner, and swaps the list for the error
 * view.
 */
package app.ui2;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class RaiseIssueErrorHandler implements Response.ErrorListener {

    public final ScratchCardReportFragment owner;

    public RaiseIssueErrorHandler(ScratchCardReportFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        owner.progressDialog.dismiss();
        owner.refreshLayout.setRefreshing(false);
        owner.errorLayout.setVisibility(View.VISIBLE);
        owner.listLayout.setVisibility(View.GONE);
    }

}
