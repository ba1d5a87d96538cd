/*
 * Volley error callback that takes the given fragment out of its loading state when a request
 * fails.
 */
package app.ui2;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class RefreshErrorListener2 implements Response.ErrorListener {

    public final AyushmanCardListFragment fragment;

    public RefreshErrorListener2(AyushmanCardListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The error itself is ignored; only the progress dialog and the refresh spinner are reset.
        fragment.progressDialog.dismiss();
        fragment.swipeRefresh.setRefreshing(false);
    }
}
