package app.ui2;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Error listener that dismisses the progress dialog when the request fails.
 */
public class DialogErrorListenerSecond implements Response.ErrorListener {

    public final ProgressDialog dialog;

    /**
     * Constructs the listener with the owning fragment and the dialog to dismiss.
     *
     * @param subscribeFragment the owning fragment; unused
     * @param dialog the loading dialog to dismiss on error
     */
    public DialogErrorListenerSecond(HousingSocietyFragment subscribeFragment, ProgressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        dialog.dismiss();
    }
}
