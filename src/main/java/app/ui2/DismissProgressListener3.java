package app.ui2;

import d.a.b.Response;
import d.a.b.VolleyError;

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
