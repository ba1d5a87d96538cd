package app.ui2;

import android.app.ProgressDialog;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Volley error callback. It dismisses the progress dialog, logs the error and shows a short message.
 */
public class ReceiptProgressListener implements Response.ErrorListener {

    public final ProgressDialog progressDialog;

    public ReceiptProgressListener(RaiseIssueFragment callbackHost, ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        progressDialog.dismiss();
        Log.e("ReceiptProgressListener", "Receipt request failed", error);
        Toast.makeText(progressDialog.getContext(), "Could not load receipt. Please try again.", Toast.LENGTH_LONG).show();
    }
}
