/*
 * Volley error callback that, when a request fails, dismisses the progress dialog handed to its
 * constructor so the loader does not stay on screen.
 */
package app.ui;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class DialogDismissListener implements Response.ErrorListener {
    public final ProgressDialog dialog1;

    public DialogDismissListener(HousingSocietyHistoryAdapter housingSocietyScreen, ProgressDialog dialog1) {
        this.dialog1 = dialog1;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        this.dialog1.dismiss();
    }
}
