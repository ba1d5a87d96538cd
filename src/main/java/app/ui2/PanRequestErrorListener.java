/*
 * Error listener for the PAN request. It closes the fragment's progress dialog, then shows the
 * generic error alert only if the fragment still has an activity.
 */
package app.ui2;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.util.AppUtils;

public class PanRequestErrorListener implements Response.ErrorListener {
    public final UtiPanCardFragment fragment;

    public PanRequestErrorListener(UtiPanCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        fragment.progressDialog.dismiss();
        if (fragment.getActivity() != null) {
            AppUtils.showErrorAlert(fragment.getActivity());
        }
    }
}
