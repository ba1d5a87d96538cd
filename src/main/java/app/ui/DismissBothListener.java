package app.ui;

import android.app.ProgressDialog;
import com.android.volley.Response;
import com.android.volley.VolleyError;

// error callback that dismisses the progress dialog and the holder's receipt dialog
public class DismissBothListener implements Response.ErrorListener {
    public final SessionAdapter receiptDialogHolder;
    public final ProgressDialog progressDialog;

    // constructor
    public DismissBothListener(SessionAdapter adapter, ProgressDialog dialog) {
        receiptDialogHolder = adapter;
        progressDialog = dialog;
    }

    // this method is invoked when error occurs
    @Override
    public void onErrorResponse(VolleyError error) {
        progressDialog.dismiss();
        // confirmationDialog is read when the error arrives, so the holder's dialog must be non-null by
        // then.
        receiptDialogHolder.confirmationDialog.dismiss();
    }
}
