package app.ui2;

import androidx.fragment.app.Fragment;
import android.app.ProgressDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Error listener that dismisses the given progress dialog.
 */
public class DisputeErrorListener implements Response.ErrorListener {

    public final ProgressDialog dialog;

    /**
     * Constructs the listener with the owning fragment and the progress dialog to dismiss.
     *
     * @param ownerFragment the Fragment owning this listener; unused.
     * @param dialog        the progress dialog to dismiss on error.
     */
    public DisputeErrorListener(Fragment ownerFragment, ProgressDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Dismisses the progress dialog if the request fails.
     *
     * @param volleyError the error returned by Volley; unused.
     */
    @Override
    public void onErrorResponse(VolleyError volleyError) {
        dialog.dismiss();
    }
}
