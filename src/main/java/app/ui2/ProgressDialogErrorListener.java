/*
 * On any failed Volley request, closes the progress dialog passed in at construction; the failure
 * itself is not reported to the user.
 */
package app.ui2;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class ProgressDialogErrorListener implements Response.ErrorListener {
    public final ProgressDialog dialog;

    public ProgressDialogErrorListener(SubscriptionFragment subscriptionFragment, ProgressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        dialog.dismiss();
    }
}
