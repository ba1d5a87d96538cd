/*
 * Volley error callback for requests made from UtiPanCardFragment: it closes the host's progress
 * dialog, then shows a generic error alert only while the fragment still has an activity to show
 * it in.
 */
package app.ui2;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.util.AppUtils;

public class ErrorDismissListener12 implements Response.ErrorListener {
    public final UtiPanCardFragment host;

    public ErrorDismissListener12(UtiPanCardFragment host) {
        this.host = host;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        host.progressDialog.dismiss();
        if (host.getActivity() != null) {
            AppUtils.showErrorAlert(host.getActivity());
        }
    }
}
