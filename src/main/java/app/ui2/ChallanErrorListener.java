/*
 * On a failed Volley request, dismisses the host fragment's loadingDialog. That dialog must
 * already have been created when the request was sent.
 */
package app.ui2;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class ChallanErrorListener implements Response.ErrorListener {
    public final DatePickerHost fragment;

    public ChallanErrorListener(DatePickerHost fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        fragment.loadingDialog.dismiss();
    }
}
