package app.ui2;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/* Closes the loader when the West Bengal block list request fails; no message is shown. */
public class WestBengalBhulekhProgressDismissErrorListener implements Response.ErrorListener {
    public final ProgressDialog progressDialog;

    public WestBengalBhulekhProgressDismissErrorListener(WestBengalBhulekhFragment fragment, ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        progressDialog.dismiss();
    }
}
