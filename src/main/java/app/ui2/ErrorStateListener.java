/*
 * Volley error callback for the fragment's history request: it closes the fragment's progress
 * dialog, stops the pull-to-refresh spinner and swaps the list layout for the error view, so
 * progressDialog and swipeRefresh must already exist when a failure arrives.
 */
package app.ui2;
import android.view.View;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class ErrorStateListener implements Response.ErrorListener {
    public final FdHistoryFragment fragment;

    public ErrorStateListener(FdHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        this.fragment.progressDialog.dismiss();
        this.fragment.swipeRefresh.setRefreshing(false);
        this.fragment.errorView.setVisibility(View.VISIBLE);
        this.fragment.listLayout.setVisibility(View.GONE);
    }
}
