package app.ui2;

import android.app.ProgressDialog;

/** Dismisses the provided loader when the request fails. */
public class DismissLoaderListener2 implements d.a.b.q_2.a {
    public final ProgressDialog loader;

    public DismissLoaderListener2(HotelListFragment fragment, ProgressDialog loader) {
        this.loader = loader;
    }

    @Override
    public void a(d.a.b.u error) {
        loader.dismiss();
    }
}
