/*
 * Volley error callback for a PNR status fetch: it closes the progress dialog and shows a long
 * retry toast through the dialog's own context, since the fragment argument is not kept.
 */
package app.train;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class PnrErrorListener implements Response.ErrorListener {
    public final ProgressDialog progressDialog;

    public PnrErrorListener(PnrCheckFragment fragment, ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        progressDialog.dismiss();
        Toast.makeText(progressDialog.getContext(), "Could not fetch PNR status. Please try again.", Toast.LENGTH_LONG).show();
    }
}
