/*
 * Volley error callback that closes the given progress dialog when a request fails; it shows no
 * message and makes no retry.
 */
package app.ui;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class DismissOnErrorListener2 implements Response.ErrorListener {

    public final ProgressDialog progressDialog;

    public DismissOnErrorListener2(HistoryAdapter3 task, ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Dismissed without checking isShowing, and nothing else runs on error.
        progressDialog.dismiss();
    }
}
