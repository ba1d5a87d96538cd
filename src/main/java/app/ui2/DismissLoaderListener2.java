package app.ui2;

import android.app.ProgressDialog;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/** Dismisses the provided loader when the request fails. */
public class DismissLoaderListener2 implements Response.ErrorListener {
    public final ProgressDialog loader;

    public DismissLoaderListener2(HotelListFragment fragment, ProgressDialog loader) {
        this.loader = loader;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        loader.dismiss();
    }
}
