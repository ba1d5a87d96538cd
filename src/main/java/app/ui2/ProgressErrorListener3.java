/*
 * Error listener that dismisses the given progress dialog when a request fails and does nothing
 * else, so no error is shown.
 */
package app.ui2;

import android.app.ProgressDialog;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class ProgressErrorListener3 implements Response.ErrorListener {
    public final ProgressDialog pd;
    public ProgressErrorListener3(AddMemberFragment coWinAddMemberFragment, ProgressDialog pd) {
        this.pd = pd;
    }
    @Override
    public void onErrorResponse(VolleyError error) {
        pd.dismiss();
    }
}
