/*
 * Volley error callback that only dismisses the token detail fragment's progress dialog, without
 * showing or logging the error.
 */
package app.ui2;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class DismissMessageListener implements Response.ErrorListener {
    public final TokenDetailFragment owner;

    public DismissMessageListener(TokenDetailFragment tokenDetailFragment) {
        owner=tokenDetailFragment;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        owner.progressDialog.dismiss();
    }
}
