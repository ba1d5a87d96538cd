package app.ui2;

import d.a.b.Response;
import d.a.b.VolleyError;

public class DismissAlertOnErrorListener implements Response.ErrorListener {
    public final UtiPanCardFragment fragment;
    public DismissAlertOnErrorListener(UtiPanCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        fragment.progressDialog.dismiss();
    }
}
