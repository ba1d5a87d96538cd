package app.aeps.handlers;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renrilio.renrilio.activity.PaymentHostActivity;

public class MainActivityErrorListener implements Response.ErrorListener {

    public final ProgressDialog progressDialog;

    /**
     * The activity argument is not kept; only the dialog is.
     */
    public MainActivityErrorListener(PaymentHostActivity activity, ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Only closes the progress dialog. No error is shown to the user.
        progressDialog.dismiss();
    }
}
