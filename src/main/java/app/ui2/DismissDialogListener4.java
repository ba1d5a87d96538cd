/*
 * Volley error callback for the mobile recharge screen that only dismisses the progress dialog
 * handed to its constructor, so the user sees no error message.
 */
package app.ui2;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class DismissDialogListener4 implements Response.ErrorListener {
    public final ProgressDialog dialog;
    public DismissDialogListener4(MobileRechargeFragment phoneForm, ProgressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        dialog.dismiss();
    }
}
