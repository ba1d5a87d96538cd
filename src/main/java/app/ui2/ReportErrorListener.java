/*
 * Volley error listener for VoterCheckStatusFragment that closes the loader, stops refreshing and
 * shows the error layout in place of the list. The error itself is ignored.
 */
package app.ui2;

import android.view.View;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class ReportErrorListener implements Response.ErrorListener {
    public final VoterCheckStatusFragment owner;

    public ReportErrorListener(VoterCheckStatusFragment owner) {

        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

        owner.progressDialog.dismiss();
        owner.swipeRefreshLayout.setRefreshing(false);
        owner.errorLayout.setVisibility(View.VISIBLE);
        owner.listLayout.setVisibility(View.GONE);
    }
}
