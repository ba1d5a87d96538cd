/*
 * Closes the given progress dialog on any Volley error; the HistoryAdapter4 argument is not kept.
 */
package app.ui;

import android.app.ProgressDialog;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class SpinnerDismissErrorListener implements Response.ErrorListener {

    public final ProgressDialog dialog;

    public SpinnerDismissErrorListener(HistoryAdapter4 owner, ProgressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        dialog.dismiss();
    }
}
