package app.ui.pager2;

import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

/**
 * Only c() returns normally. Every other override throws NullPointerException, as throw null does
 * in Java.
 */
public class StubPagerAdapter extends c.c0.a.a {
    @Override
    public void a(ViewGroup container, int position, Object object) {
        throw null;
    }

    @Override
    public void b(ViewGroup container) {
        throw null;
    }

    @Override
    public int c() {
        // Integer.MAX_VALUE, so adding one to this count overflows to a negative int.
        return Integer.MAX_VALUE;
    }

    @Override
    public Object g(ViewGroup container, int position) {
        throw null;
    }

    @Override // c.c0.a.a
    public boolean h(View view, Object object) {
        throw null;
    }

    @Override
    public void k(Parcelable parcelable, ClassLoader loader) {
        throw null;
    }

    @Override
    public Parcelable l() {
        throw null;
    }

    @Override
    public void o(ViewGroup container) {
        throw null;
    }
}
