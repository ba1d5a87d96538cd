/*
 * Volley error callback for the credit score screen that dismisses the progress dialog held by the
 * fragment itself, not one passed in.
 */
package app.ui2;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class DismissProgressListener3 implements Response.ErrorListener {
    public final CreditScoreFragment fragment;
    public DismissProgressListener3(CreditScoreFragment creditScoreFragment) {
        this.fragment = creditScoreFragment;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        fragment.progressDialog.dismiss();
    }
}
