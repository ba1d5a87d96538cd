/*
 * Volley error listener that dismisses AadhaarUploadFragment's loadingDialog on any request
 * failure, so that field must be set before the request is queued.
 */
package app.ui2;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class DismissProgressErrorListener4 implements Response.ErrorListener {
    public final AadhaarUploadFragment fragment;
    public DismissProgressErrorListener4(AadhaarUploadFragment fragInstance) { fragment = fragInstance; }
    @Override public void onErrorResponse(VolleyError error) { fragment.loadingDialog.dismiss(); }
}
