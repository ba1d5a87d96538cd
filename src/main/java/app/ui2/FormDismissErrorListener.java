package app.ui2;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class FormDismissErrorListener implements Response.ErrorListener {

    public final DistributorLoginHistoryFragment fragment;

    public FormDismissErrorListener(DistributorLoginHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Closes the loading dialog and stops the refresh indicator. The error itself is neither shown nor logged.
        this.fragment.loadingDialog.dismiss();
        this.fragment.refreshLayout.setRefreshing(false);
    }
}
