package app.ui2;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * On any Volley error, only closes the progress dialog. The user gets no message and the fragment
 * is unused.
 */
public class EshramAadharErrorListener implements Response.ErrorListener {

    private final ProgressDialog dialog;

    public EshramAadharErrorListener(EshramFragment fragment, ProgressDialog progressDialog) {
        this.dialog = progressDialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        dialog.dismiss();
    }
}
