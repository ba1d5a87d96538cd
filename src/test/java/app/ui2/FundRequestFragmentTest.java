package app.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;

import com.renrilio.renrilio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import backend.State;

@RunWith(RobolectricTestRunner.class)
public class FundRequestFragmentTest extends DistributorTestCase {

    /** The row of the request list that shows this member id and amount. */
    private static View row(View screen, String memberId, String amount) {
        ViewGroup list = (ViewGroup) view(screen, R.id.recyclerView_distributer_retailer_fund_request);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (texts(row).contains(memberId) && texts(row).contains("₹ " + amount + "/-")) {
                return row;
            }
        }
        throw new AssertionError("no request of " + memberId + " for " + amount + " in " + texts(list));
    }

    /** Whether the request's row is listed and shows this status (its status view: the row's buttons carry the same words). */
    private static boolean shows(View screen, String memberId, String amount, String status) {
        try {
            return text(row(screen, memberId, amount), R.id.txt_status_distributer_retailer_fund_request).contains(status);
        } catch (AssertionError notYet) {
            return false;
        }
    }

    @Test
    public void approvingARetailersFundRequestMovesTheAmountFromTheDistributorToTheRetailer() {
        distributorHome();
        View screen = open("Retailer Fund Request", FundRequestFragment.class).requireView();
        waitFor("the requests", () -> text(screen, R.id.txt_record_distributer_retailer_fund_request).equals("( Record's : 3 )"));
        View request = row(screen, "RT1001", "2000.00");
        assertTrue(texts(request).contains("Pending"));

        request.findViewById(R.id.btn_success).performClick();
        dialogShowing("Do you want to Success this Request.");
        clickInDialog("Yes");
        waitFor("the approval", () -> shows(screen, "RT1001", "2000.00", "Success"));
        assertEquals(new BigDecimal("23000.00"), wallet("DT2001"));
        assertEquals(new BigDecimal("7000.00"), wallet("RT1001"));
        assertEquals(View.GONE, row(screen, "RT1001", "2000.00").findViewById(R.id.btn_success).getVisibility());
        // the password of the action and of the reloaded list goes in the form body, not the address
        assertTrue(backend.calls.toString(), backend.calls.stream().anyMatch(c -> c.startsWith("distributorfundrequestaction.aspx?") && c.contains("&Memberid="))
                && backend.calls.stream().noneMatch(c -> (c.startsWith("distributorfundrequestaction.aspx") || c.startsWith("distributormemberfundrequest.aspx")) && c.contains("Tpass=")));
    }

    @Test
    public void rejectingNeedsANarrationAndMovesNoMoneyAndAShortBalanceIsRefused() {
        distributorHome();
        View screen = open("All Wallet Request", FundRequestFragment.class).requireView();
        waitFor("the requests", () -> texts(screen).contains("RT1002"));

        row(screen, "RT1002", "750.00").findViewById(R.id.btn_reject).performClick();
        dialogShowing("");
        View dialog = latestDialog().getWindow().getDecorView();
        click(dialog, R.id.btn_reject_request);
        assertEquals("Please Enter Narration", error(dialog, R.id.til_narration_reject_request));
        type(dialog, R.id.edt_narration_reject_request, "Deposit not received");
        click(dialog, R.id.btn_reject_request);
        waitFor("the rejection", () -> shows(screen, "RT1002", "750.00", "Reject"));
        assertEquals(new BigDecimal("25000.00"), wallet("DT2001"));
        assertEquals(new BigDecimal("1500.00"), wallet("RT1002"));
        assertTrue(backend.calls.toString(), backend.calls.toString().contains("Remark=Deposit%20not%20received&Type=Reject"));

        // the distributor's balance must cover an approval
        member("DT2001").wallet = new BigDecimal("100.00");
        row(screen, "RT1001", "2000.00").findViewById(R.id.btn_success).performClick();
        dialogShowing("Do you want to Success this Request.");
        clickInDialog("Yes");
        assertTrue(dialogShowing("Error").contains("Insufficient Balance"));
        assertEquals(new BigDecimal("5000.00"), wallet("RT1001"));
        assertTrue(texts(row(screen, "RT1001", "2000.00")).contains("Pending"));
    }

    @Test
    public void aRequestWithoutAChequeDateShowsNoDateOfAnotherRequest() {
        // RT1002 asked for funds without a cheque date
        Map<String, String> fields = new LinkedHashMap<>();
        fields.put("To_Member", "DT2001");
        fields.put("From_Bank", "Punjab National Bank");
        fields.put("To_Bank", "HDFC Bank");
        fields.put("Payment_Mode", "IMPS");
        fields.put("Check_OR_Ddnumber", "IMPS6604006");
        fields.put("Check_Date", "");
        fields.put("Payment_Proof", "");
        backend.state.record(member("RT1002"), "Fund Request", new BigDecimal("300.00"), "Pending", fields);

        distributorHome();
        View screen = open("Retailer Fund Request", FundRequestFragment.class).requireView();
        waitFor("the requests", () -> text(screen, R.id.txt_record_distributer_retailer_fund_request).equals("( Record's : 4 )"));
        assertTrue(texts(row(screen, "RT1001", "2000.00")).contains("05/01/2025"));

        // only RT1002's requests: the new one comes first, in the row that showed RT1001's request
        choose(screen, R.id.sp_select_member_retailer_fund_request, 2);
        waitFor("RT1002's requests", () -> text(screen, R.id.txt_record_distributer_retailer_fund_request).equals("( Record's : 3 )"));
        settle();
        List<String> request = texts(row(screen, "RT1002", "300.00"));
        assertTrue(request.toString(), request.contains("IMPS6604006"));
        assertFalse(request.toString(), request.contains("05/01/2025"));
    }

    @Test
    public void aRejectionNarrationWithAnAmpersandReachesTheServerWhole() {
        distributorHome();
        View screen = open("Retailer Fund Request", FundRequestFragment.class).requireView();
        waitFor("the requests", () -> texts(screen).contains("RT1002"));

        row(screen, "RT1002", "750.00").findViewById(R.id.btn_reject).performClick();
        dialogShowing("");
        View dialog = latestDialog().getWindow().getDecorView();
        type(dialog, R.id.edt_narration_reject_request, "Cheque & DD not received");
        click(dialog, R.id.btn_reject_request);
        waitFor("the rejection", () -> shows(screen, "RT1002", "750.00", "Reject"));
        State.Txn request = backend.state.report(member("RT1002"), "Fund Request", null, null).stream()
                .filter(t -> t.amount.compareTo(new BigDecimal("750.00")) == 0).findFirst().get();
        assertEquals("Cheque & DD not received", request.fields.get("Reject_Remark"));
    }

    @Test
    public void myFundRequestListsTheDistributorsOwnRequests() {
        distributorHome();
        View screen = open("My Fund Request", DistributerFundRequestFragment.class).requireView();
        waitFor("the requests", () -> text(screen, R.id.txt_record_distributer_my_fund_request).equals("( Record's : 2 )"));
        String rows = texts(screen).toString();
        assertTrue(rows, rows.contains("₨ 5000.00/-") && rows.contains("RTGS8805005") && rows.contains("Pending")
                && rows.contains("₨ 10000.00/-") && rows.contains("Success") && rows.contains("Admin"));
        // the password goes in the form body, not the address
        assertTrue(backend.calls.toString(), backend.calls.stream().anyMatch(c -> c.startsWith("distibutormyfundrequest.aspx?ClientIDs="))
                && backend.calls.stream().noneMatch(c -> c.startsWith("distibutormyfundrequest.aspx") && c.contains("Tpass=")));
    }

    @Test
    public void refreshingMyFundRequestOfflineStopsTheRefreshIndicator() {
        distributorHome();
        DistributerFundRequestFragment screen = open("My Fund Request", DistributerFundRequestFragment.class);
        waitFor("the requests", () -> text(screen.requireView(), R.id.txt_record_distributer_my_fund_request).equals("( Record's : 2 )"));
        shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        screen.onRefresh();
        settle();
        assertFalse(screen.swipeRefreshLayout.isRefreshing());
    }
}
