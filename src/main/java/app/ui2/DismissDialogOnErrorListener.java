/*
 * Volley error callback that only dismisses the progress dialog it was built with, so a failed
 * request ends the loading indicator without showing the user any message.
 */
package app.ui2;

import android.app.ProgressDialog;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class DismissDialogOnErrorListener implements Response.ErrorListener {
    public final ProgressDialog dialog;

    public DismissDialogOnErrorListener(GasServicesFragment fragment, ProgressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        this.dialog.dismiss();
    }
}
