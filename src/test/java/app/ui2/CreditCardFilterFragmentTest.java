package app.ui2;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.renrilio.renrilio.PaymentTestCase;
import com.renrilio.renrilio.activity.HistoryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.Map;

/** DMT history: the member's money transfers of the day with their totals. */
@RunWith(RobolectricTestRunner.class)
public class CreditCardFilterFragmentTest extends PaymentTestCase {

    @Test
    public void theDmtHistoryListsTheTransfersAndTheirTotal() {
        pairedPrinter();
        Activity home = loginRetailer();
        Map<String, String> f = new LinkedHashMap<>();
        f.put("Customer_Name", "Sita Devi");
        f.put("Beneficiary_Name", "Mohan Lal");
        f.put("Account_No", "50100234567890");
        f.put("Transfer_Amount", "1000.00");
        f.put("Surcharge", "10.00");
        backend.state.debit(retailer(), "Money Transfer", new BigDecimal("1010.00"), f);

        HistoryActivity hub = openReport(home, "DMT History");
        waitFor("the DMT history", () -> report(hub) instanceof CreditCardFilterFragment);
        View list = report(hub).requireView();
        waitShows(list, "Mohan Lal");
        assertTrue(texts(list).stream().anyMatch(t -> t.contains("50100234567890")));
        assertTrue(texts(list).contains("1010.00"));                    // the day's successful total
        assertTrue(backend.calls.toString(), backend.calls.stream().anyMatch(c -> c.startsWith("moneyhistoryapi.aspx?memberid="))
                && backend.calls.stream().noneMatch(c -> c.startsWith("moneyhistoryapi.aspx") && c.contains("tpass=")));   // it goes in the form body
        choosePrinter(hub);                                             // then it asks for the receipt printer
    }
}
