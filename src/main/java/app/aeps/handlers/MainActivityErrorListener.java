/*
 * Error listener for an order request from PaymentHostActivity. It keeps only the progress dialog
 * and uses that dialog's context for a long toast before closing it.
 */
package app.aeps.handlers;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renrilio.renrilio.activity.PaymentHostActivity;

public class MainActivityErrorListener implements Response.ErrorListener {

    public final ProgressDialog progressDialog;

    public MainActivityErrorListener(PaymentHostActivity activity, ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Closes the progress dialog and tells the user the request failed.
        Toast.makeText(progressDialog.getContext(), "Order request failed. Please try again.", Toast.LENGTH_LONG).show();
        // The dialog is closed after the toast is built from its context; the activity passed to
        // the constructor is not kept.
        progressDialog.dismiss();
    }
}
