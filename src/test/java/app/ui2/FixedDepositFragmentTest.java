package app.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.renrilio.renrilio.PaymentTestCase;
import com.renrilio.renrilio.R;
import com.xw.repo.BubbleSeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;

import backend.State;

/** Fixed deposit: the interest quote, opening it from the wallet, the FD report and closing it early. */
@RunWith(RobolectricTestRunner.class)
public class FixedDepositFragmentTest extends PaymentTestCase {

    private View fdScreen(Activity home) {
        waitFor("the FD screen", () -> screen(home) instanceof FixedDepositFragment);
        return screen(home).requireView();
    }

    /** Opens the FD screen of a member whose wallet holds enough for an FD and quotes 20000 for 30 days. */
    private Activity quoteDeposit() {
        retailer().wallet = new BigDecimal("30000.00");
        Activity home = openBankingTile("Fixed Deposit (FD)");
        View fd = fdScreen(home);
        ((BubbleSeekBar) view(fd, R.id.bubble_seek_bar_amount_fd)).setProgress(2);   // 20000
        ((BubbleSeekBar) view(fd, R.id.bubble_seek_bar_days_fd)).setProgress(3);     // 30 days
        waitFor("the interest", () -> text(fd, R.id.txt_interest_amount_fd).equals("\u20a8 115"));   // 20000 x 7% x 30/365
        return home;
    }

    @Test
    public void aDepositIsQuotedOpenedFromTheWalletListedAndClosedEarlyWithoutInterest() {
        Activity home = quoteDeposit();
        View fd = fdScreen(home);
        assertEquals("\u20a8 20115", text(fd, R.id.txt_maturity_amount_fd));
        click(fd, R.id.btn_proceed_fd);
        press("Yes");
        dialogWith("FD of \u20b9 20000.00 for 30 day's opened");
        press("OK");
        assertEquals(new BigDecimal("10000.00"), retailer().wallet);
        assertTrue(backend.calls.toString(), backend.calls.stream().anyMatch(c -> c.startsWith("paidfdapi.aspx?memberid="))
                && backend.calls.stream().noneMatch(c -> c.startsWith("paidfdapi.aspx") && (c.contains("tpass=") || c.contains("cpass="))));   // quote and opening: the passwords go in the form body
        State.Txn opened = backend.state.transactions.get(backend.state.transactions.size() - 1);

        com.renrilio.renrilio.activity.HistoryActivity hub = openReport(home, "Fixed Deposit (FD) Report");
        waitFor("the FD report", () -> report(hub) instanceof FdHistoryFragment);
        View list = report(hub).requireView();
        waitShows(list, "FD ID : " + opened.id);
        assertTrue(texts(list).contains("Maturity Amount : \u20a8 20115 /-"));
        assertTrue(backend.calls.stream().filter(c -> c.startsWith("fdreportapi.aspx"))
                .noneMatch(c -> c.contains("tpass=") || c.contains("cpass=")));   // the passwords go in the form body
        click(list, R.id.lay_close_fd_fdReport_ad);
        press("Yes");
        dialogWith("credited to your wallet (closed before maturity, no interest)");
        assertTrue(backend.calls.toString(), backend.calls.stream().anyMatch(c -> c.startsWith("fdcloseapi.aspx?memberid="))
                && backend.calls.stream().noneMatch(c -> c.startsWith("fdcloseapi.aspx") && (c.contains("tpass=") || c.contains("cpass="))));
        assertEquals(new BigDecimal("30000.00"), retailer().wallet);
    }

    @Test
    public void aShortBalanceOrNoAmountChosenOpensNothing() {
        Activity home = openBankingTile("Fixed Deposit (FD)");
        View fd = fdScreen(home);
        click(fd, R.id.btn_proceed_fd);
        press("Yes");
        dialogWith("Please Select FD Amount and Day's");
        press("OK");
        ((BubbleSeekBar) view(fd, R.id.bubble_seek_bar_amount_fd)).setProgress(1);   // 10000 > wallet 5000
        ((BubbleSeekBar) view(fd, R.id.bubble_seek_bar_days_fd)).setProgress(1);
        waitFor("the interest", () -> text(fd, R.id.txt_interest_amount_fd).startsWith("\u20a8 "));
        click(fd, R.id.btn_proceed_fd);
        press("Yes");
        dialogWith("Insufficient Balance");
        assertEquals(new BigDecimal("5000.00"), retailer().wallet);
    }

    @Test
    public void aReferralIdTypedAndThenUntickedIsNotSent() {
        View fd = fdScreen(quoteDeposit());
        click(fd, R.id.check_box);
        type(fd, R.id.edt_referral_id_fd, "RT1002");
        click(fd, R.id.check_box);
        click(fd, R.id.btn_proceed_fd);
        press("Yes");
        dialogWith("FD of \u20b9 20000.00 for 30 day's opened");
        State.Txn opened = backend.state.transactions.get(backend.state.transactions.size() - 1);
        assertEquals("", opened.fields.get("Refer_Id"));
    }
}
