package app.ui2;

import android.app.ProgressDialog;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Volley error callback. It dismisses the progress dialog, logs the error and shows a short message.
 */
public class StatusProgressListener implements Response.ErrorListener {

    public final ProgressDialog progressDialog;

    public StatusProgressListener(DisputeHistoryFragment controller, ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        progressDialog.dismiss();
        Log.e("StatusProgressListener", "Request failed", error);
        Toast.makeText(progressDialog.getContext(), "Dispute could not be raised. Please try again.", Toast.LENGTH_LONG).show();
    }
}
