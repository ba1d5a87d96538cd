/*
 * Volley error callback that only dismisses the owning ConfirmDialogFragment's loadingDialog; the
 * error is neither shown nor logged.
 */
package app.ui2;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class DismissOnErrorListener7 implements Response.ErrorListener {

    public final ConfirmDialogFragment owner;

    public DismissOnErrorListener7(ConfirmDialogFragment formFragment)
    {
        owner = formFragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        owner.loadingDialog.dismiss();
    }
}
