package com.renrilio.renrilio;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.renrilio.renrilio.activity.FirstActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.api.ApiConfig;
import backend.Backend;

/**
 * Base of the tests: each test runs the program from its launcher against its own backend stand-in
 * (stubs/backend) on 127.0.0.1, to which ApiConfig points the app.
 */
public abstract class AppTestCase {

    /** Seed members (stubs/backend/data/members.csv). */
    public static final String RETAILER = "9876543210", RETAILER_PASSWORD = "retail@123", RETAILER_TPIN = "123412",
            RETAILER_OTP = "123456";
    public static final String DISTRIBUTOR = "9876501234", DISTRIBUTOR_PASSWORD = "dist@123", DISTRIBUTOR_TPIN = "432143",
            DISTRIBUTOR_OTP = "654321";

    protected Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start();
        ApiConfig.BASE_URL = backend.baseUrl();
        ApiConfig.otherHosts = backend.baseUrl();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA,
                Manifest.permission.READ_CONTACTS);
        LocationManager lm = (LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE);
        ShadowLocationManager slm = shadowOf(lm);
        slm.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        slm.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(26.85);
        here.setLongitude(80.95);
        here.setTime(System.currentTimeMillis());
        slm.setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        slm.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        // a device has an id
        android.provider.Settings.Secure.putString(app.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID,
                "a1b2c3d4e5f60718");
    }

    @After
    public void stopBackend() {
        if (backend != null) {
            backend.stop();
        }
        // The app makes a request queue (five threads) for nearly every request and never stops them; in one JVM
        // running every test they would add up, so they are stopped after each test.
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            String type = t.getClass().getName();
            if (type.equals("com.android.volley.NetworkDispatcher") || type.equals("com.android.volley.CacheDispatcher")) {
                try {
                    t.getClass().getMethod("quit").invoke(t);
                } catch (ReflectiveOperationException e) {
                    throw new AssertionError(e);
                }
            }
        }
    }

    // ---------------------------------------------------------------- the program's start

    /** Starts the launcher activity and waits for step 1 of the login (the mobile number). */
    protected FirstActivity launch() {
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
        waitFor("the mobile number screen", () -> fragment(first, "Mobile") != null);
        return first;
    }

    /** Logs in from the launcher (number, password, then T-PIN and OTP) and returns the home it opens. */
    protected Activity login(String mobile, String password, String tpin, String otp) {
        FirstActivity first = launch();
        type(first, R.id.edt_mobile_number_ui, mobile);
        click(first, R.id.btn_login_3);
        waitFor("the password screen", () -> fragment(first, "Login") != null && fragment(first, "Login").isResumed());
        View login = fragment(first, "Login").requireView();
        type(login, R.id.editText1_3, password);
        click(login, R.id.btn_login_3);
        waitFor("the OTP dialog", () -> latestDialog() != null && latestDialog().findViewById(R.id.edt_otp_login_otp) != null);
        Dialog otpDialog = latestDialog();
        ((TextView) otpDialog.findViewById(R.id.edt_tpass_login_otp)).setText(tpin);
        ((TextView) otpDialog.findViewById(R.id.edt_otp_login_otp)).setText(otp);
        otpDialog.findViewById(R.id.btn_verify_login_otp).performClick();
        Intent[] home = new Intent[1];
        waitFor("the home screen", () -> {
            SystemClock.sleep(0);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            home[0] = shadowOf(first).getNextStartedActivity();
            return home[0] != null;
        });
        return Robolectric.buildActivity(activityClass(home[0]), home[0]).setup().get();
    }

    protected Activity loginRetailer() {
        return login(RETAILER, RETAILER_PASSWORD, RETAILER_TPIN, RETAILER_OTP);
    }

    protected Activity loginDistributor() {
        return login(DISTRIBUTOR, DISTRIBUTOR_PASSWORD, DISTRIBUTOR_TPIN, DISTRIBUTOR_OTP);
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The activity the given one started last, created and resumed. */
    protected <T extends Activity> T nextActivity(Activity from, Class<T> expected) {
        Intent[] next = new Intent[1];
        waitFor("an activity " + expected.getSimpleName(), () -> {
            next[0] = shadowOf(from).getNextStartedActivity();
            return next[0] != null;
        });
        if (!next[0].getComponent().getClassName().equals(expected.getName())) {
            fail("started " + next[0].getComponent().getClassName() + ", not " + expected.getName());
        }
        return Robolectric.buildActivity(expected, next[0]).setup().get();
    }

    /** On the retailer home: swipes to the tab (Recharge, Banking, Government, Other) and clicks the tile in it. */
    protected static void openTile(Activity home, String tab, String tile) {
        View root = home.getWindow().getDecorView();
        androidx.viewpager.widget.ViewPager pager = (androidx.viewpager.widget.ViewPager) view(home, R.id.viewPager_services);
        int page = java.util.Arrays.asList("Recharge", "Banking", "Government", "Other").indexOf(tab);
        if (pager.getCurrentItem() == page) {
            pager.setCurrentItem(page == 0 ? 1 : 0, false);
        }
        pager.setCurrentItem(page, false);
        waitFor("the tile " + tile, () -> itemShowing(root, tile, false) != null);
        clickItem(root, tile);
        settle();
    }

    /** On the retailer home: opens the report hub (footer "Reports") and the report of this title in it. */
    protected com.renrilio.renrilio.activity.HistoryActivity openReport(Activity home, String title) {
        click(home, R.id.txt_report_footer_main);
        com.renrilio.renrilio.activity.HistoryActivity hub =
                nextActivity(home, com.renrilio.renrilio.activity.HistoryActivity.class);
        View root = hub.getWindow().getDecorView();
        waitFor("the report " + title, () -> itemShowing(root, title, false) != null);
        clickItem(root, title);
        settle();
        return hub;
    }

    /** On the retailer home: opens the navigation drawer's item of this title. */
    protected static void openDrawerItem(Activity home, String title) {
        click(home, R.id.img_menu_main);
        View drawer = view(home, R.id.recycler_view_nav_main);
        waitFor("the drawer item " + title, () -> itemShowing(drawer, title, false) != null);
        clickItem(drawer, title);
        settle();
    }

    /** The visible TextView under root showing exactly this text, or null. */
    protected static TextView textView(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = textView(((ViewGroup) v).getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- waiting for the network

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        AssertionError last = null;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                if (condition.getAsBoolean()) {
                    return;
                }
            } catch (AssertionError notYet) {
                // a view the condition looks up is not there yet (e.g. a list between two loads)
                last = notYet;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("waited in vain for " + what, last);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets pending requests answer: runs the main looper for a while. */
    protected static void settle() {
        long end = System.currentTimeMillis() + 800;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    // ---------------------------------------------------------------- screens and views

    protected static Fragment fragment(FragmentActivity activity, String tag) {
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** The fragment shown last in the given container of the activity. */
    protected static Fragment shown(FragmentActivity activity, int containerId) {
        return activity.getSupportFragmentManager().findFragmentById(containerId);
    }

    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    protected static View view(Activity activity, int id) {
        View v = activity.findViewById(id);
        assertNotNull("no view " + RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id), v);
        return v;
    }

    protected static View view(View root, int id) {
        View v = root.findViewById(id);
        assertNotNull("no view " + RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id), v);
        return v;
    }

    /** Selects the spinner's item showing this text, once its items have arrived from the backend. */
    protected static void choose(Spinner spinner, String item) {
        waitFor("the item " + item, () -> position(spinner, item) >= 0);
        spinner.setSelection(position(spinner, item));
        settle();
    }

    protected static void select(View root, int spinnerId, String item) {
        choose((Spinner) view(root, spinnerId), item);
    }

    protected static void select(Activity activity, int spinnerId, String item) {
        choose((Spinner) view(activity, spinnerId), item);
    }

    private static int position(Spinner spinner, String item) {
        if (spinner.getAdapter() == null) {
            return -1;
        }
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            if (String.valueOf(spinner.getAdapter().getItem(i)).equals(item)) {
                return i;
            }
        }
        return -1;
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) view(activity, id)).setText(text);
    }

    protected static void type(View root, int id, String text) {
        ((EditText) view(root, id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        view(activity, id).performClick();
    }

    protected static void click(View root, int id) {
        view(root, id).performClick();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) view(activity, id)).getText().toString();
    }

    protected static String text(View root, int id) {
        return ((TextView) view(root, id)).getText().toString();
    }

    /** Every text shown under root (TextViews, buttons, fields), in order. */
    protected static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** Clicks the item of a list (RecyclerView, ListView, GridView) under root that shows this text. */
    protected static void clickItem(View root, String title) {
        View item = itemShowing(root, title, true);
        assertNotNull("no item \"" + title + "\" in " + texts(root), item);
        item.performClick();
    }

    /** Gives every list under v room for all its rows, so that each row is laid out and can be found
     *  (a list inside a SwipeRefreshLayout takes that layout's size: the room goes to the SwipeRefreshLayout). */
    protected static void expandLists(View v) {
        if (v instanceof RecyclerView || v instanceof android.widget.AbsListView) {
            View sized = v.getParent() instanceof androidx.swiperefreshlayout.widget.SwipeRefreshLayout ? (View) v.getParent() : v;
            ViewGroup.LayoutParams lp = sized.getLayoutParams();
            if (lp != null && lp.height != 20000) {
                lp.height = 20000;
                sized.setLayoutParams(lp);
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                expandLists(((ViewGroup) v).getChildAt(i));
            }
        }
    }

    private static View itemShowing(View v, String title, boolean click) {
        if (v.getParent() == null || v.getRootView() == v) {
            expandLists(v);
        }
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v.getParent() instanceof RecyclerView || v.getParent() instanceof android.widget.AdapterView) {
            if (texts(v).contains(title)) {
                if (!click) {
                    return v;
                }
                if (v.getParent() instanceof android.widget.AdapterView) {
                    android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) v.getParent();
                    int position = list.getPositionForView(v);
                    list.performItemClick(v, position, list.getItemIdAtPosition(position));
                    return new View(v.getContext());
                }
                View target = clickable(v);
                if (target.hasOnClickListeners()) {
                    return target;
                }
                tap((RecyclerView) v.getParent(), v);
                return new View(v.getContext());
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = itemShowing(((ViewGroup) v).getChildAt(i), title, click);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A finger's tap on the child: for lists whose taps go through an OnItemTouchListener. */
    private static void tap(RecyclerView list, View child) {
        float x = child.getLeft() + child.getWidth() / 2f;
        float y = child.getTop() + child.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        android.view.MotionEvent down = android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0);
        android.view.MotionEvent up = android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0);
        list.dispatchTouchEvent(down);
        list.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
    }

    private static View clickable(View item) {
        if (item.hasOnClickListeners() || !(item instanceof ViewGroup)) {
            return item;
        }
        for (int i = 0; i < ((ViewGroup) item).getChildCount(); i++) {
            View c = clickable(((ViewGroup) item).getChildAt(i));
            if (c != null && c.hasOnClickListeners()) {
                return c;
            }
        }
        return item;
    }
}
