/*
 * Volley error callback for a RoomBookingFragment request that only dismisses the progress dialog
 * passed to it; the fragment argument is not stored, so nothing else changes on failure.
 */
package app.ui2;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class ProgressDialogErrorListener2 implements Response.ErrorListener {
    public final ProgressDialog progressDialog;

    public ProgressDialogErrorListener2(RoomBookingFragment fragment, ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        progressDialog.dismiss();
    }
}
