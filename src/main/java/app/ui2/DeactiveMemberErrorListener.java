package app.ui2;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Any request failure only closes the owner's progressDialog; nothing is shown to the user.
 */
public class DeactiveMemberErrorListener implements Response.ErrorListener {
    public final DistributerDeactiveMemberFragment owner;

    public DeactiveMemberErrorListener(DistributerDeactiveMemberFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        owner.progressDialog.dismiss();
    }
}
