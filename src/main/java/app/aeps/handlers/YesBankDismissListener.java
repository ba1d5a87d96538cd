/*
 * Volley error callback for Yes Bank AEPS requests that only dismisses the stored progress dialog
 * when a request fails; no error text is shown.
 */
package app.aeps.handlers;

import android.app.ProgressDialog;

import com.renrilio.renrilio.activity.AEPS_YesBank_Activity;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class YesBankDismissListener implements Response.ErrorListener {

    public final ProgressDialog dialog;

    public YesBankDismissListener(AEPS_YesBank_Activity aEPS_YesBank_Activity, ProgressDialog progressDialog) {
        this.dialog = progressDialog;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        this.dialog.dismiss();
    }
}
