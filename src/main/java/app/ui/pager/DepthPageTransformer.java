package app.ui.pager;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class DepthPageTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        if (position < -1) { // [-Infinity,-1)
            // This page is way off-screen to the left.
            page.setAlpha(0);
        } else if (position <= 0) { // [-1,0]
            // Rotate the page around its right edge
            page.setAlpha(1);
            page.setPivotX(page.getWidth());
            // At -0.5 the page turns -45 degrees about its right edge; at -1 it is edge-on.
            page.setRotationY(-90 * Math.abs(position));
        } else if (position <= 1) { // (0,1]
            // Rotate the page around its left edge
            page.setAlpha(1);
            page.setPivotX(0);
            // Mirror of the case above: at 0.5 it turns +45 degrees about its left edge.
            page.setRotationY(90 * Math.abs(position));
        } else {
            // This page is way off-screen to the right.
            page.setAlpha(0);
        }
    }
}
