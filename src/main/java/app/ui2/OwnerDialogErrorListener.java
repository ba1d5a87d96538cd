/*
 * Volley error callback that dismisses the owning PinHostFragment's progress dialog when a request
 * fails.
 */
package app.ui2;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class OwnerDialogErrorListener implements Response.ErrorListener {
    public final PinHostFragment owner;

    public OwnerDialogErrorListener(PinHostFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The owner's progressDialog field is read when the error arrives, so it must still be set
        // then.
        owner.progressDialog.dismiss();
    }
}
