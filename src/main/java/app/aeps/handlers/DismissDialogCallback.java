package app.aeps.handlers;

import android.app.ProgressDialog;

import com.renrilio.renrilio.activity.AEPSActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Dismisses the progress dialog when onErrorResponse() is called. The activity argument is not stored.
 */
public class DismissDialogCallback implements Response.ErrorListener {

    public final ProgressDialog dialog;

    public DismissDialogCallback(AEPSActivity activity, ProgressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        this.dialog.dismiss();
    }
}
