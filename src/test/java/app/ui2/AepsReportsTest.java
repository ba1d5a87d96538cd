package app.ui2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.AepsTestBase;
import com.renrilio.renrilio.activity.HistoryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The AEPS reports of the report hub (footer Reports -> title): each lists the AEPS transactions of its type that
 * the stand-in recorded, in the date range asked.
 */
@RunWith(RobolectricTestRunner.class)
public class AepsReportsTest extends AepsTestBase {

    private static final String SBI = "607094";

    private View report(String title) {
        Activity home = loginRetailer();
        HistoryActivity hub = openReport(home, title);
        return shown(hub, R.id.fram_layout).requireView();
    }

    private static void waitForText(View root, String text) {
        waitFor("the text " + text, () -> String.join("\n", texts(laidOut(root))).contains(text));
    }

    @Test
    public void cashWithdrawalReportListsTodaysWithdrawalsOnlyAndNothingForAnotherRange() {
        aepsTransaction("aepstransaction.aspx", "Cash Withdrawal", SBI, AADHAR, "500");
        aepsTransaction("aepstransaction.aspx", "Cash Deposit", SBI, AADHAR, "300");
        View screen = report("Cash Withdrawal Report");
        waitForText(screen, "Amount Withdrawal : \u20B9 500.00");
        List<String> shown = texts(laidOut(screen));
        assertTrue(shown.toString(), shown.contains("500.00/-"));
        assertTrue(shown.contains("( Total Record's - 1 )"));
        assertTrue(shown.contains("Account Balance : \u20B9 623.00"));
        assertFalse(String.join("\n", shown).contains("300.00"));

        // a range without transactions (the filter sends its dates swapped; either order is read)
        view(screen, R.id.btn_fab_cashWithdrawal).performClick();
        View sheet = latestDialog().getWindow().getDecorView();
        ((android.widget.TextView) view(sheet, R.id.txt_dof)).setText("2020-01-01");
        ((android.widget.TextView) view(sheet, R.id.txt_dot)).setText("2020-01-31");
        view(sheet, R.id.btn_search_cashWithdrawal_history).performClick();
        waitFor("the empty range", () -> view(screen, R.id.lay_error_view_cashWithdrawal).isShown());
        assertTrue(texts(screen).contains("2020-01-01 - 2020-01-31\n(Data Not Found !)"));
        assertTrue(backend.calls.stream().anyMatch(c -> c.contains("todate=2020-01-01&fromdate=2020-01-31")));
    }

    @Test
    public void cashDepositReportListsTheDeposits() {
        aepsTransaction("nsdlaepstransaction.aspx", "Cash Deposit", SBI, AADHAR, "300");
        View screen = report("Cash Deposit Report");
        waitForText(screen, "Amount Deposit : \u20B9 300.00");
        assertTrue(texts(laidOut(screen)).contains("Account Balance : \u20B9 1423.00"));
        assertTrue(texts(laidOut(screen)).contains("Transcation : 1"));
        assertTrue(backend.calls.toString(), backend.calls.stream().anyMatch(c -> c.startsWith("aepsexhistory.aspx?Memberid="))
                && backend.calls.stream().noneMatch(c -> c.startsWith("aepsexhistory.aspx") && c.contains("tpass=")));   // it goes in the form body
    }

    @Test
    public void balanceEnquiryReportListsTheEnquiries() {
        aepsTransaction("yesbankaepstransaction.aspx", "Balance Enquiry", SBI, AADHAR, "0");
        View screen = report("Balance Enquiry Report");
        waitForText(screen, "Account Balance : \u20B9 1123.00");
        assertTrue(texts(laidOut(screen)).contains("Bank Name : State Bank of India"));
    }

    @Test
    public void miniStatementHistoryShowsTheStatementRows() {
        aepsTransaction("aepstransaction.aspx", "Cash Withdrawal", SBI, AADHAR, "500");
        aepsTransaction("aepstransaction.aspx", "Mini Statement", SBI, AADHAR, "0");
        View screen = report("Mini Statement History");
        waitForText(screen, "Balance Amount :  \u20B9 623.00 /-");
        assertTrue(texts(laidOut(screen)).contains("( Total Record's - 1 )"));
        assertTrue(texts(laidOut(screen)).contains("xxxxxxxx0123"));
        assertTrue(backend.calls.toString(), backend.calls.stream().anyMatch(c -> c.startsWith("ministatmenthistory.aspx?Memberid="))
                && backend.calls.stream().noneMatch(c -> c.startsWith("ministatmenthistory.aspx") && c.contains("tpass=")));   // it goes in the form body
    }

    @Test
    public void aadharPayHistoryListsTheAadhaarPayments() {
        aepsTransaction("sbmaepstransaction.aspx", "Aadhar Pay", SBI, AADHAR, "120");
        aepsTransaction("sbmaepstransaction.aspx", "Cash Withdrawal", SBI, AADHAR, "80");
        View screen = report("Aadhar Pay History");
        waitForText(screen, "Withdrawal Amount : \u20B9 120.00");
        assertTrue(texts(laidOut(screen)).contains("120.00/-"));
        assertFalse(String.join("\n", texts(laidOut(screen))).contains("80.00"));
        assertTrue(backend.calls.toString(), backend.calls.stream().anyMatch(c -> c.startsWith("appaadhapayhistory.aspx?Memberid="))
                && backend.calls.stream().noneMatch(c -> c.startsWith("appaadhapayhistory.aspx") && c.contains("tpass=")));   // it goes in the form body
    }
}
