/*
 * Volley error listener for RationCardReportFragment that closes the loader, stops pull-to-refresh
 * and swaps the card list for the error layout. The error details are not read.
 */
package app.ui2;

import android.view.View;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class RefreshErrorListener3 implements Response.ErrorListener {
    public final RationCardReportFragment fragment;

    public RefreshErrorListener3(RationCardReportFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

        fragment.progressDialog.dismiss();
        fragment.refreshLayout.setRefreshing(false);
        fragment.errorLayout.setVisibility(View.VISIBLE);
        fragment.cardListLayout.setVisibility(View.GONE);
    }
}
