/*
 * Supplies a PagerAdapter that reports a page count but can build, track or save no pages.
 */
package app.ui.pager2;

import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewpager.widget.PagerAdapter;

/**
 * Only getCount() returns normally. Every other override throws NullPointerException, as throw null does
 * in Java.
 */
public class StubPagerAdapter extends PagerAdapter {
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        throw null;
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        throw null;
    }

    @Override
    public int getCount() {
        // Integer.MAX_VALUE is the largest page count an int can report, yet any page the pager
        // tries to create goes through instantiateItem, which throws.
        return Integer.MAX_VALUE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        throw null;
    }

    @Override // PagerAdapter
    public boolean isViewFromObject(View view, Object object) {
        throw null;
    }

    @Override
    public void restoreState(Parcelable parcelable, ClassLoader loader) {
        throw null;
    }

    @Override
    public Parcelable saveState() {
        throw null;
    }

    @Override
    public void startUpdate(ViewGroup container) {
        throw null;
    }
}
