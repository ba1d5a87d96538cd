package app.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.HistoryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.util.List;

import backend.State;

@RunWith(RobolectricTestRunner.class)
public class HathwayCableFragmentTest extends RechargeBillTestCase {

    @Test
    public void paysTheHathwayBillAndTheHathwayReportListsIt() {
        Activity home = loginRetailer();
        String bill = payBill(home, "Recharge", "Hathway Cable TV", R.id.sp_select_provider_hathway, "Hathway Broadband",
                R.id.btn_fetch_bill_hathway, R.id.btn_pay_hathway_dialog, "HW77665544");
        String done = waitForDialog("Success");
        State.Txn t = lastTxn();
        assertEquals("Hathway Broadband", t.type);
        assertTrue(done.contains("Txn ID " + t.id));
        assertTrue(bill.contains(t.fields.get("Coustomer_Name")));
        assertEquals(new BigDecimal("5000.00").subtract(t.amount), wallet());
        // the biller list went with the T-PIN in a form body: the address holds no Tpass
        assertTrue(backend.calls.toString(), backend.calls.contains("lpgprovider.aspx?MobileNo=" + RETAILER + "&Type=Hathway%20Broadband"));
        latestDialog().dismiss();

        HistoryActivity hub = openReport(home, "Hathway Report");
        assertTrue(shown(hub, R.id.fram_layout) instanceof CashTransferHistoryFragment);
        View report = shown(hub, R.id.fram_layout).requireView();
        waitFor("the payment in the report", () -> reportTexts(report).contains("HW77665544"));
        List<String> shown = reportTexts(report);
        assertTrue(shown.toString(), shown.contains("Transcation ID : " + t.id));
        assertTrue(shown.contains("\u20b9 " + t.amount.toPlainString() + " /-"));
        assertTrue(shown.contains("Customer Name : " + t.fields.get("Coustomer_Name")));
        assertTrue(shown.contains("Total Bill Pay : 1"));
        // the report asks for today's payments only once (no reload after the rows arrive)
        settle();
        assertEquals(1, backend.calls.stream().filter(c -> c.startsWith("hathwayhistory.aspx")).count());
    }
}
