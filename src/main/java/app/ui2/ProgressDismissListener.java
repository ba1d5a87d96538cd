/*
 * Volley error listener that keeps the progress dialog passed to its constructor and dismisses it
 * when the request fails, so the spinner is not left on screen.
 */
package app.ui2;

import android.app.ProgressDialog;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class ProgressDismissListener implements Response.ErrorListener
{

    private  final ProgressDialog dialog;
    public ProgressDismissListener(UpBhulekhFragment upBhulekhFragment, ProgressDialog dialog) {
        this.dialog = dialog;
    }

    // Request failed: close the progress dialog
    @Override
    public void onErrorResponse(VolleyError error)
    {
        dialog.dismiss();
    }
}
