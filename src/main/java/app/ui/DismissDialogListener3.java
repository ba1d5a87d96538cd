/*
 * Volley error listener for a request that shows a progress dialog: on any error it only dismisses
 * that dialog, and the constructor keeps just the dialog.
 */
package app.ui;

import android.app.ProgressDialog;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class DismissDialogListener3 implements Response.ErrorListener {
    public final ProgressDialog dialog;

    public DismissDialogListener3(EducationFeesAdapter paymentActivity, ProgressDialog progressDialog) {
        this.dialog = progressDialog;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        this.dialog.dismiss();
    }
}
