/*
 * Volley error callback for GasProfileDetailsFragment. It dismisses the progress dialog given at
 * construction, hides the owner's contentView and shows its errorLayout, without reading the error
 * itself.
 */
package app.ui2;

import android.app.ProgressDialog;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class ProgressHideErrorListener implements Response.ErrorListener {
    public final GasProfileDetailsFragment owner;
    public final ProgressDialog progressDialog;

    public ProgressHideErrorListener(GasProfileDetailsFragment owner, ProgressDialog progressDialog) {
        this.owner = owner;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        progressDialog.dismiss();
        owner.contentView.setVisibility(View.GONE);
        owner.errorLayout.setVisibility(View.VISIBLE);
    }
}
