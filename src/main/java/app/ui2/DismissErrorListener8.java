/*
 * Volley error handler for an EducationFeesReportFragment request that only dismisses its loading
 * dialog; the error itself is not inspected.
 */
package app.ui2;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class DismissErrorListener8 implements Response.ErrorListener {
    public final EducationFeesReportFragment owner;
    public DismissErrorListener8(EducationFeesReportFragment owner) { this.owner = owner; }
    @Override
    public void onErrorResponse(VolleyError error) {
        owner.loadingDialog.dismiss();
    }
}
