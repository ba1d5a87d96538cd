package app.ui2;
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
        this.fragment.errorView.setVisibility(0);
        this.fragment.listLayout.setVisibility(8);
    }
}
