/*
 * Volley error listener for RationCardFamilyFragment. It closes the fragment's loading dialog,
 * stops the swipe-refresh spinner and replaces the list layout with the error layout, so a failed
 * load leaves the error screen showing.
 */
package app.ui2;

import android.view.View;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class RefreshErrorListener implements Response.ErrorListener {

    public final RationCardFamilyFragment owner;

    public RefreshErrorListener(RationCardFamilyFragment ref) {

        owner = ref;

    }

    @Override
    public void onErrorResponse(VolleyError error) {

        owner.loadingDialog.dismiss();

        owner.swipeLayout.setRefreshing(false);

        owner.errorLayout.setVisibility(View.VISIBLE);

        owner.listLayout.setVisibility(View.GONE);

    }
}
