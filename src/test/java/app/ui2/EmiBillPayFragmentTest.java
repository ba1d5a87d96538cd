package app.ui2;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.State;

/** EMI: the EMI Bill Pay tile fetches the instalment and pays it; the EMI Bill Pay Report lists it. */
@RunWith(RobolectricTestRunner.class)
public class EmiBillPayFragmentTest extends BillTestBase {

    @Test
    public void EmiBillPayFragmentTest0() {
        Activity home = loginRetailer();
        State.Txn paid = payBill(home, "EMI Bill Pay", "emi_billpay", "EMI", "HDFC Bank Consumer Loan EMI", "LN77001234", "9811122233");
        waitForDialog("Bill paid successfully");
        // the provider list went with the T-PIN in a form body: the address holds no Tpass
        assertTrue(backend.calls.toString(), backend.calls.contains("lpgprovider.aspx?MobileNo=" + RETAILER + "&Type=EMI"));

        View report = reportShows(home, "EMI Bill Pay Report", paid);
        assertTrue(texts(report).contains("Loan Number : LN77001234"));
        assertTrue(backend.calls.toString(), backend.calls.stream().anyMatch(c -> c.startsWith("lpghistory.aspx?Memberid=") && c.endsWith("&Type=EMI"))
                && backend.calls.stream().noneMatch(c -> c.startsWith("lpghistory.aspx") && c.contains("tpass=")));   // it goes in the form body
    }
}
