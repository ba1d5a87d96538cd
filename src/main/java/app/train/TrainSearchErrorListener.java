/*
 * Volley error callback for the first route-search request: it dismisses the progress dialog and
 * shows a long failure toast through the dialog's own context, as the fragment argument is not
 * stored.
 */
package app.train;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class TrainSearchErrorListener implements Response.ErrorListener {
    public final ProgressDialog progressDialog;

    public TrainSearchErrorListener(TrainBookingFragment fragment, ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        progressDialog.dismiss();
        Toast.makeText(progressDialog.getContext(), "Train search failed. Please try again.", Toast.LENGTH_LONG).show();
    }
}
