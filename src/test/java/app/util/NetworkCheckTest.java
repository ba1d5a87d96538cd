package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.renrilio.renrilio.AppTestCase;
import com.renrilio.renrilio.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * AppUtils.isNetworkAvailable gates every request: offline, a screen sends nothing and says so; the
 * connectivity broadcast opens AppUtils' connection dialog and closes it again when the network is back.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkCheckTest extends AppTestCase {

    private int walletCalls() {
        int n = 0;
        synchronized (backend.calls) {
            for (String call : backend.calls) {
                n += call.startsWith("walletamount.aspx?") ? 1 : 0;
            }
        }
        return n;
    }

    private static void broadcastOnline(Activity home, boolean online) {
        home.sendBroadcast(new Intent("checkinternet").putExtra("online_status", String.valueOf(online)));
        settle();
    }

    /** AppUtils keeps the connection state across the tests of one JVM. */
    @After
    public void online() {
        AppUtils.connectionState = "";
    }

    @Test
    public void offlineTheHomeSendsNothingAndTheConnectionDialogOpensUntilTheNetworkIsBack() {
        Activity home = loginRetailer();
        settle();
        ConnectivityManager cm = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        String offlineText = home.getString(R.string.offline_text);

        shadowOf(cm).setActiveNetworkInfo(null);
        assertFalse(AppUtils.isNetworkAvailable(home));
        int before = walletCalls();
        click(home, R.id.txt_view_balance_service);
        settle();
        assertEquals(offlineText, ShadowToast.getTextOfLatestToast());
        assertEquals(before, walletCalls());

        broadcastOnline(home, false);
        assertTrue(AppUtils.internetDialog != null && AppUtils.internetDialog.isShowing());
        assertSame(AppUtils.internetDialog, latestDialog());
        assertEquals("Open_Page", AppUtils.connectionState);

        shadowOf(cm).setActiveNetworkInfo(online);
        broadcastOnline(home, true);
        assertFalse(AppUtils.internetDialog.isShowing());
        assertEquals("", AppUtils.connectionState);

        click(home, R.id.txt_view_balance_service);
        waitFor("the balance", () -> text(home, R.id.txt_total_balance_service).equals("\u20b9 5000.00"));
        assertEquals(before + 1, walletCalls());
    }
}
