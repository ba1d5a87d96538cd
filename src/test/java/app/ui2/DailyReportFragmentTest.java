package app.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;

import backend.State;

/**
 * Today's summary by service (todaytranscationapi.aspx). Nothing in the app opens DailyReportFragment (see the README),
 * so the test loads it into the home as the other home screens are loaded, after a login.
 */
@RunWith(RobolectricTestRunner.class)
public class DailyReportFragmentTest extends CitizenAccountTestBase {

    @Test
    public void todaysSuccessfulTransactionsAreSummedByService() {
        State.Member me = backend.state.byMobile(RETAILER);
        backend.state.debit(me, "Recharge", new BigDecimal("199.00"), null);
        backend.state.debit(me, "DTH", new BigDecimal("300.00"), null);
        backend.state.debit(me, "Electricity", new BigDecimal("850.50"), null);
        backend.state.record(me, "Recharge", new BigDecimal("99.00"), "Failed", null);
        backend.state.record(me, "AEPS Cash Withdrawal", new BigDecimal("2000.00"), "Success", null);
        backend.state.record(me, "AEPS Cash Deposit", new BigDecimal("1500.00"), "Success", null);
        backend.state.record(me, "AEPS Aadhar Pay", new BigDecimal("700.00"), "Success", null);
        backend.state.debit(me, "Fixed Deposit", new BigDecimal("1000.00"), null);
        backend.state.debit(backend.state.byMobile(DISTRIBUTOR), "DMT", new BigDecimal("5000.00"), null);

        MainActivity home = (MainActivity) loginRetailer();
        home.loadFragment(new DailyReportFragment(), "Daily Report");
        View report = screen(home, DailyReportFragment.class).requireView();
        waitFor("the amounts", () -> text(report, R.id.txt_today_amount_recharge).equals("499.00"));
        assertEquals("850.50", text(report, R.id.txt_today_amount_bbps));
        assertEquals("2000.00", text(report, R.id.txt_today_amount_aeps));
        assertEquals("0.00", text(report, R.id.txt_today_amount_dmt));
        // each service by its own type name: a deposit or Aadhaar Pay is no withdrawal, a fixed deposit no POS sale
        assertEquals("1500.00", text(report, R.id.txt_today_amount_cash_deposit));
        assertEquals("700.00", text(report, R.id.txt_today_amount_aadhar_pay));
        assertEquals("0.00", text(report, R.id.txt_today_amount_m_pos));
        assertEquals("Daily Report", home.toolbarTitle.getText().toString());
        // the transaction and main passwords travel in the form body, not the address
        assertTrue(backend.calls.toString(), backend.calls.stream().anyMatch(c -> c.startsWith("todaytranscationapi.aspx?")));
        assertFalse(backend.calls.toString(), backend.calls.stream()
                .anyMatch(c -> c.startsWith("todaytranscationapi.aspx") && (c.contains("tpass=") || c.contains("mainpass="))));
    }
}
