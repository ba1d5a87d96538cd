package app.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;

import com.renrilio.renrilio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DistributorWalletTransactionFragmentTest extends DistributorTestCase {

    private static void pickDate(View screen, int layoutId, LocalDate date) {
        click(screen, layoutId);
        DatePickerDialog picker = (DatePickerDialog) latestDialog();
        picker.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    private WalletTransactionFragment memberWalletTransaction() {
        WalletTransactionFragment screen = open("Member Wallet Transaction", WalletTransactionFragment.class);
        waitFor("the members", () -> text(screen.requireView(), R.id.txt_record_dist_member_wallet_trans).equals("( Record's : 3 )"));
        return screen;
    }

    @Test
    public void myWalletTransactionListsTheDebitsAndCreditsWithTheRunningBalanceAndFiltersByDate() {
        distributorHome();
        backend.state.debit(member("DT2001"), "Recharge", new BigDecimal("199.00"), null);
        View screen = open("My Wallet Transaction", DistributorWalletTransactionFragment.class).requireView();
        waitFor("the statement", () -> text(screen, R.id.txt_record_dist_wallet_trans).equals("( Record's : 2 )"));
        assertEquals("₹ 24801.00", text(screen, R.id.balance_dist_wallet_trans));
        List<String> rows = texts(view(screen, R.id.recyclerView_dist_wallet_trans));
        assertTrue(rows.toString(), rows.contains(" - 199.00") && rows.contains("₨ 24801.00/-")
                && rows.contains(" + 10000.00") && rows.contains("₨ 25000.00/-"));

        // a date range without transactions shows the empty view; today's range shows today's only
        LocalDate yesterday = LocalDate.now().minusDays(1);
        pickDate(screen, R.id.lay_from_date_dist_wallet_trans, yesterday);
        pickDate(screen, R.id.lay_to_date_dist_wallet_trans, yesterday);
        waitFor("the empty view", () -> view(screen, R.id.lay_error_view_dist_wallet_trans).getVisibility() == View.VISIBLE);
        assertTrue(backend.calls.toString(), backend.calls.toString().contains("&fromdate=" + yesterday + "&todate=" + yesterday));
        pickDate(screen, R.id.lay_to_date_dist_wallet_trans, LocalDate.now());
        waitFor("today's", () -> text(screen, R.id.txt_record_dist_wallet_trans).equals("( Record's : 1 )"));
        assertFalse(texts(view(screen, R.id.recyclerView_dist_wallet_trans)).contains(" + 10000.00"));
        // the passwords go in the form body, not the address
        assertTrue(backend.calls.toString(), backend.calls.stream().anyMatch(c -> c.startsWith("distributorwallettrans.aspx?MobileNo="))
                && backend.calls.stream().noneMatch(c -> c.startsWith("distributorwallettrans.aspx") && (c.contains("Tpass=") || c.contains("cpass="))));
    }

    @Test
    public void memberWalletTransactionShowsEachMembersBalanceCreditsAndDebits() {
        distributorHome();
        backend.state.debit(member("RT1002"), "Recharge", new BigDecimal("49.00"), null);
        View screen = memberWalletTransaction().requireView();
        choose(screen, R.id.sp_select_member_dist_member_wallet_trans, 2); // RT1002
        waitFor("one member", () -> text(screen, R.id.txt_record_dist_member_wallet_trans).equals("( Record's : 1 )"));
        List<String> row = texts(view(screen, R.id.recyclerView_dist_member_wallet_trans));
        assertTrue(row.toString(), row.contains("RT1002") && row.contains("₨ 1451.00/-") && row.contains(" + 500.00")
                && row.contains(" - 49.00"));
        // the passwords of the list and of its member spinner go in the body, not the address
        assertTrue(backend.calls.toString(), backend.calls.stream().anyMatch(c -> c.startsWith("distributormemberwallettrans.aspx?") && c.endsWith("&Memberid=RT1002"))
                && backend.calls.stream().noneMatch(c -> c.startsWith("distributormemberwall") && (c.contains("Tpass=") || c.contains("cpass="))));
    }

    @Test
    public void aMembersWalletHistoryListsItsDebitsWithoutPasswordsInTheAddress() {
        distributorHome();
        backend.state.debit(member("RT1002"), "Recharge", new BigDecimal("49.00"), null);
        View screen = memberWalletTransaction().requireView();
        choose(screen, R.id.sp_select_member_dist_member_wallet_trans, 2); // RT1002
        waitFor("one member", () -> text(screen, R.id.txt_record_dist_member_wallet_trans).equals("( Record's : 1 )"));
        click(((ViewGroup) view(screen, R.id.recyclerView_dist_member_wallet_trans)).getChildAt(0), R.id.txt_more_wallet_details_ad);
        String history = dialogShowing("- \u20B9 49.00");
        assertTrue(history, history.contains("Closing Balance: \u20B9 1451.00"));
        // the passwords of wallethistory.aspx travel in the form body, not the address
        assertTrue(backend.calls.toString(), backend.calls.stream().anyMatch(c -> c.startsWith("wallethistory.aspx?memberid=RT1002")));
        assertFalse(backend.calls.toString(), backend.calls.stream()
                .anyMatch(c -> c.startsWith("wallethistory.aspx") && (c.contains("tpass=") || c.contains("cpass="))));
    }

    @Test
    public void refreshingMemberWalletTransactionOfflineStopsTheRefreshIndicator() {
        distributorHome();
        WalletTransactionFragment screen = memberWalletTransaction();
        shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        screen.onRefresh();
        settle();
        assertFalse(screen.swipeRefreshLayout.isRefreshing());
    }
}
