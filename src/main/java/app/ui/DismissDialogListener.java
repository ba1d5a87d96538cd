package app.ui;

import android.app.ProgressDialog;
import com.android.volley.Response;
import com.android.volley.VolleyError;

// error callback that dismisses the progress dialog
public class DismissDialogListener implements Response.ErrorListener {
    public final ProgressDialog progressDialog;

    // constructor
    public DismissDialogListener(SettlementAdapter holder, ProgressDialog dialog) {
        progressDialog = dialog;
    }

    // this method is invoked when error occurs
    @Override
    public void onErrorResponse(VolleyError error) {
        progressDialog.dismiss();
    }
}
