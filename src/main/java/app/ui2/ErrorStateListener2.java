/*
 * On a failed request, dismisses the loading dialog and stops the swipe spinner. It then hides the
 * list layout and shows the error layout, so the screen ends in an error state rather than a
 * half-loaded one.
 */
package app.ui2;

import android.view.View;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class ErrorStateListener2 implements Response.ErrorListener {
    public final LostNsdlPanReportFragment fragment;

    public ErrorStateListener2(LostNsdlPanReportFragment f) {
        fragment = f;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        fragment.loadingDialog.dismiss();
        fragment.swipeRefresh.setRefreshing(false);
        fragment.errorLayout.setVisibility(View.VISIBLE);
        fragment.listLayout.setVisibility(View.GONE);
    }
}
