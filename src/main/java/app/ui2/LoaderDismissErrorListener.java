/*
 * Handles a failed distributor details request by closing its loader and replacing the details
 * view with the error view.
 */
package app.ui2;

import android.app.ProgressDialog;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class LoaderDismissErrorListener implements Response.ErrorListener {

    public final DistributorDetailsFragment parent;
    public final ProgressDialog loadingDialog;

    public LoaderDismissErrorListener(DistributorDetailsFragment parent, ProgressDialog loadingDialog) {
        this.parent = parent;
        this.loadingDialog = loadingDialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        loadingDialog.dismiss();
        // Reads the parent's view fields directly, so they must be set before a request can fail.
        parent.detailsView.setVisibility(View.GONE);
        parent.errorView.setVisibility(View.VISIBLE);
    }
}
