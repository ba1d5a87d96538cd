package app.ui2;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Error listener that dismisses the owner's loading dialog.
 */
public class CreditCardFilterErrorListener implements Response.ErrorListener {

    public final CreditCardFilterFragment owner;

    /**
     * Constructs the listener with the owning fragment.
     *
     * @param owner the fragment whose loading dialog is dismissed.
     */
    public CreditCardFilterErrorListener(CreditCardFilterFragment owner) {
        this.owner = owner;
    }

    /**
     * Dismisses the loading dialog on network error.
     *
     * @param volleyError the error returned by Volley; unused.
     */
    @Override
    public void onErrorResponse(VolleyError volleyError) {
        owner.loadingDialog.dismiss();
    }
}
