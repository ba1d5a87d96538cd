/*
 * Error listener for a WestBengalBhulekhRecordFragment request that closes the given progress
 * dialog on any Volley failure.
 */
package app.ui2;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class DismissPayErrorListener implements Response.ErrorListener {
    public final ProgressDialog progressDialog;

    /**
     * Only the dialog is kept; the fragment argument is ignored.
     */
    public DismissPayErrorListener(WestBengalBhulekhRecordFragment westBengalBhulekhFragmentTwo, ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        progressDialog.dismiss();
    }
}
