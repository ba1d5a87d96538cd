package app.ui2;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.MainDistributerActivity;

/** Helpers of the distributor screens' tests: the home's service grid and shortcut menu, the shown screen. */
public abstract class DistributorTestCase extends ScreenTestCase {

    protected MainDistributerActivity home;

    /** Logs the distributor in and waits for the service grid. */
    protected MainDistributerActivity distributorHome() {
        Activity activity = loginDistributor();
        assertTrue(activity instanceof MainDistributerActivity);
        home = (MainDistributerActivity) activity;
        View grid = view(home, R.id.recycler_view_distributer_services);
        waitFor("the service grid", () -> texts(grid).contains("My Member"));
        return home;
    }

    /** Taps a tile of the service grid (or of the shortcut menu) and returns the screen it shows. */
    @SuppressWarnings("unchecked")
    protected <T extends Fragment> T open(String tile, Class<T> screen) {
        View grid = view(home, R.id.recycler_view_distributer_services);
        waitFor("the tile " + tile, () -> texts(grid).contains(tile) || (home.shortcutName != null
                && java.util.Arrays.asList(home.shortcutName).contains(tile)));
        if (texts(grid).contains(tile)) {
            clickItem(grid, tile);
        } else {
            tapShortcut(java.util.Arrays.asList(home.shortcutName).indexOf(tile));
        }
        waitFor("the screen " + screen.getSimpleName(), () -> screen.isInstance(shown(home, R.id.frame_distributer))
                && shown(home, R.id.frame_distributer).isResumed());
        settle();
        return (T) shown(home, R.id.frame_distributer);
    }

    /** Scrolls the sideways shortcut menu to the shortcut at this position and taps it (its taps go through an OnItemTouchListener). */
    private void tapShortcut(int position) {
        RecyclerView shortcuts = (RecyclerView) view(home, R.id.recyclerView_shortcut_menu_distributer);
        shortcuts.scrollToPosition(position);
        shortcuts.measure(View.MeasureSpec.makeMeasureSpec(shortcuts.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(shortcuts.getHeight(), View.MeasureSpec.EXACTLY));
        shortcuts.layout(shortcuts.getLeft(), shortcuts.getTop(), shortcuts.getRight(), shortcuts.getBottom());
        RecyclerView.ViewHolder holder = shortcuts.findViewHolderForAdapterPosition(position);
        org.junit.Assert.assertNotNull("the shortcut " + position + " is not shown", holder);
        View child = holder.itemView;
        float x = child.getLeft() + child.getWidth() / 2f;
        float y = child.getTop() + child.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        android.view.MotionEvent down = android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0);
        android.view.MotionEvent up = android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0);
        shortcuts.dispatchTouchEvent(down);
        shortcuts.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
    }

}
