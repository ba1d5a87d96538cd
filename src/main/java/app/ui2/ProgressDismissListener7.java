/*
 * Error listener that only closes the loader dialog handed in when its request fails, with no
 * message shown to the user.
 */
package app.ui2;

import android.app.ProgressDialog;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class ProgressDismissListener7 implements Response.ErrorListener {
    public final ProgressDialog pd;
    public ProgressDismissListener7(ProfileFragment fragment, ProgressDialog pd) {
        this.pd = pd;
    }
    @Override
    public void onErrorResponse(VolleyError error) {
        pd.dismiss();
    }
}
