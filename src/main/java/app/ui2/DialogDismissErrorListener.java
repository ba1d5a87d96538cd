/*
 * Volley error handler whose only action is dismissing the progress dialog it was built with. A
 * failed request stops the loader without telling the user why.
 */
package app.ui2;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class DialogDismissErrorListener implements Response.ErrorListener {

    public final ProgressDialog dialog;

    public DialogDismissErrorListener(AadhaarUploadFragment aadhaarUploadFragment, ProgressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        dialog.dismiss();
    }
}
