/*
 * Volley error listener that only closes the progress dialog given at construction; it does not
 * keep the activity argument, and it does not show or log the error.
 */
package app.aeps.handlers;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renrilio.renrilio.activity.AEPS_Paytm_Activity;

public class ProgressDialogDismissListener
        implements Response.ErrorListener {

    public final ProgressDialog dialog;

    public ProgressDialogDismissListener(AEPS_Paytm_Activity activity, ProgressDialog dialog) {
        this.dialog = dialog;
    }


    @Override
    public void onErrorResponse(VolleyError error) {

        dialog.dismiss();
    }
}
