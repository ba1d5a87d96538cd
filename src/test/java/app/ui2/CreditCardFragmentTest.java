package app.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.textfield.TextInputLayout;
import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.HistoryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.util.List;

import backend.State;

@RunWith(RobolectricTestRunner.class)
public class CreditCardFragmentTest extends RechargeBillTestCase {

    private View openForm(Activity home, String card) {
        openTile(home, "Recharge", "Creditcard");
        View screen = shown((FragmentActivity) home, R.id.uiContainer).requireView();
        ((TextView) view(screen, R.id.edt_card_number)).setText(card);
        type(screen, R.id.edt_name, "Meena Joshi");
        type(screen, R.id.edt_email, "meena@example.com");
        type(screen, R.id.edt_mobile_number, "9822001100");
        type(screen, R.id.edt_amount, "1500");
        return screen;
    }

    @Test
    public void paysTheCardBillAndTheCreditCardHistoryListsIt() {
        Activity home = loginRetailer();
        View screen = openForm(home, "4111222233334444");
        choose((Spinner) view(screen, R.id.sp_select_bank), "ICICI Bank");
        click(screen, R.id.btn_pay);
        confirm();
        String done = waitForDialog("Success");
        State.Txn t = lastTxn();
        assertEquals("Credit Card", t.type);
        assertTrue(done.contains("Txn ID " + t.id));
        assertEquals("4111222233334444", t.fields.get("Credit_Card_No"));
        assertEquals("ICIC0000103", t.fields.get("Ifsc_Code"));
        assertTrue(backend.calls.stream().filter(c -> c.startsWith("creditapi.aspx"))
                .noneMatch(c -> c.contains("tpass=") || c.contains("Credit_Card_No=")));   // they go in the form body
        assertEquals(new BigDecimal("3500.00"), wallet());
        latestDialog().dismiss();

        HistoryActivity hub = openReport(home, "Credit Card History");
        assertTrue(shown(hub, R.id.fram_layout) instanceof CreditCardHistoryFragment);
        View report = shown(hub, R.id.fram_layout).requireView();
        waitFor("the payment in the history", () -> reportTexts(report).contains("Order ID : " + t.id));
        List<String> rows = reportTexts(report);
        assertTrue(rows.toString(), rows.contains("Customer Name : Meena Joshi"));
        assertTrue(rows.contains("XXXX XXXX XXXX 4444"));
        assertTrue(rows.contains("\u20b9 1500.00 /-"));
        assertTrue(backend.calls.stream().filter(c -> c.startsWith("credithistoryapi.aspx"))
                .noneMatch(c -> c.contains("tpass=")));   // the T-PIN goes in the form body
    }

    @Test
    public void aShortCardNumberNoBankAndAShortBalanceAreRefused() {
        Activity home = loginRetailer();
        View screen = openForm(home, "41112222");
        int calls = backend.calls.size();
        click(screen, R.id.btn_pay);
        assertEquals("Enter 16-Digit Card Number", String.valueOf(((TextView) view(screen, R.id.edt_card_number)).getError()));

        ((TextView) view(screen, R.id.edt_card_number)).setText("4111222233334444");
        click(screen, R.id.btn_pay);
        assertTrue(texts(home.getWindow().getDecorView()).contains("Select Bank Name"));
        assertEquals(calls, backend.calls.size());

        retailer().wallet = new BigDecimal("100.00");
        choose((Spinner) view(screen, R.id.sp_select_bank), "SBI Bank");
        click(screen, R.id.btn_pay);
        confirm();
        assertTrue(waitForDialog("Error").contains("Insufficient Balance"));
        assertTrue(txns("Credit Card").isEmpty());
        assertEquals(new BigDecimal("100.00"), wallet());
    }

    @Test
    public void anOfflineRefreshOfTheCreditCardHistoryEndsItsSpinner() {
        Activity home = loginRetailer();
        HistoryActivity hub = openReport(home, "Credit Card History");
        CreditCardHistoryFragment history = (CreditCardHistoryFragment) shown(hub, R.id.fram_layout);
        waitFor("the first load", () -> !history.progressDialog.isShowing());
        shadowOf((ConnectivityManager) hub.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        history.onRefresh();
        assertFalse(history.refreshLayout.isRefreshing());
    }
}
