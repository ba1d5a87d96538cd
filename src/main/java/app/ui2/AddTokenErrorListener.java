/*
 * Handles any failed add-token request for UtiPanCardFragment by closing its progress dialog and
 * showing the same timeout message, whatever the actual error was.
 */
package app.ui2;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.util.AppUtils;

public class AddTokenErrorListener implements Response.ErrorListener{

    public final UtiPanCardFragment fragment;

    public AddTokenErrorListener(UtiPanCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        fragment.progressDialog.dismiss();
        // The alert is skipped once the fragment has lost its activity.
        if (fragment.getActivity() != null) {
            AppUtils.showErrorAlert(fragment.getActivity(), AppUtils.REQUEST_TIME_OUT_MSG);
        }
    }

}
