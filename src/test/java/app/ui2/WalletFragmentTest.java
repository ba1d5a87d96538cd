package app.ui2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;

import com.renrilio.renrilio.PaymentTestCase;
import com.renrilio.renrilio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.Map;

import backend.State;

/** The wallet statement: every movement of the wallet with the balance after it. */
@RunWith(RobolectricTestRunner.class)
public class WalletFragmentTest extends PaymentTestCase {

    private static WalletFragment statement(Activity home) {
        click(home, R.id.txt_statement_service);
        waitFor("the wallet screen", () -> screen(home) instanceof WalletFragment);
        return (WalletFragment) screen(home);
    }

    @Test
    public void theStatementListsDebitsAndCreditsWithTheClosingBalance() {
        Activity home = loginRetailer();
        Map<String, String> fields = new LinkedHashMap<>();
        fields.put("Narration", "Electricity bill");
        backend.state.debit(retailer(), "Electricity", new BigDecimal("700.00"), fields);   // 5000 -> 4300
        Map<String, String> credit = new LinkedHashMap<>();
        credit.put("Credit", "Yes");
        retailer().wallet = retailer().wallet.add(new BigDecimal("200.00"));                 // 4300 -> 4500
        backend.state.record(retailer(), "Wallet Received", new BigDecimal("200.00"), "Success", credit);
        backend.state.record(retailer(), "Add Money", new BigDecimal("900.00"), "Pending", null);   // moved nothing

        View wallet = statement(home).requireView();
        waitShows(wallet, "- \u20B9 700.00");
        assertTrue(texts(wallet).contains("+ \u20B9 200.00"));
        assertTrue(texts(wallet).contains("Closing Balance: \u20B9 4500.00"));   // after the credit, the newest
        assertTrue(texts(wallet).contains("Closing Balance: \u20B9 4300.00"));   // after the debit
        assertTrue(texts(wallet).stream().noneMatch(t -> t.contains("900.00")));
        assertTrue(backend.calls.stream().filter(c -> c.startsWith("wallethistory.aspx"))
                .noneMatch(c -> c.contains("tpass=") || c.contains("cpass=")));   // the passwords go in the form body
    }

    @Test
    public void refreshingTheStatementOfflineStopsTheRefreshIndicator() {
        Activity home = loginRetailer();
        backend.state.debit(retailer(), "Electricity", new BigDecimal("700.00"), null);
        WalletFragment wallet = statement(home);
        waitFor("the statement", () -> !wallet.entries.isEmpty());
        shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        wallet.onRefresh();
        settle();
        assertFalse(wallet.refreshLayout.isRefreshing());
    }
}
