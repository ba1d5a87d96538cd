/*
 * Volley error listener that closes the progress dialog it was given when a request fails; it has
 * no other effect on the screen.
 */
package app.ui2;

import android.app.ProgressDialog;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class StatementErrorListener implements Response.ErrorListener {
    public final ProgressDialog dialog;

    public StatementErrorListener(VoterDownloadFragment voterDownloadFragment, ProgressDialog progressDialog) {
        this.dialog = progressDialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        this.dialog.dismiss();
    }
}
