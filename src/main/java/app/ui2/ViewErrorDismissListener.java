/*
 * Volley error callback for the POS machine report screen that only dismisses the fragment's
 * progress dialog after a failed request.
 */
package app.ui2;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class ViewErrorDismissListener implements Response.ErrorListener{

    //Fields
    public final PosMachineReportFragment fragment;

    //Public Constructor
    public ViewErrorDismissListener(PosMachineReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        fragment.progressDialog.dismiss();
    }
}
