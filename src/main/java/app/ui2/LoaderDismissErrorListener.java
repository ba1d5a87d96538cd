package app.ui2;

import android.app.ProgressDialog;
import android.view.View;

import d.a.b.Response;
import d.a.b.VolleyError;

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
        parent.detailsView.setVisibility(View.GONE);
        parent.errorView.setVisibility(View.VISIBLE);
    }
}
