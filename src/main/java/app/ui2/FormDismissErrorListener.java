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
        // Only closes the loading dialog. The error itself is neither shown nor logged.
        this.fragment.loadingDialog.dismiss();
    }
}
