/*
 * Volley error listener that only dismisses the loadingDialog of ProfileEditFragment; the error is
 * not shown or logged and nothing is retried.
 */
package app.ui2;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class ServiceDismissErrorListener implements Response.ErrorListener {

    public final ProfileEditFragment fragment;

    public ServiceDismissErrorListener(ProfileEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        this.fragment.loadingDialog.dismiss();
    }
}
