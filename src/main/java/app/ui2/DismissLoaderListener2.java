/*
 * Volley error callback for a hotel list request: it closes the loader dialog it was built with,
 * then replaces the fragment's hotel list with its error layout.
 */
package app.ui2;

import android.app.ProgressDialog;
import android.view.View;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/** Dismisses the provided loader when the request fails and shows the error view. */
public class DismissLoaderListener2 implements Response.ErrorListener {
    public final HotelListFragment fragment;
    public final ProgressDialog loader;

    public DismissLoaderListener2(HotelListFragment fragment, ProgressDialog loader) {
        this.fragment = fragment;
        this.loader = loader;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The loader is dismissed first so it never stays on top of the error view.
        loader.dismiss();
        fragment.errorLayout.setVisibility(View.VISIBLE);
        fragment.hotelRecycler.setVisibility(View.GONE);
    }
}
