package app.ui2;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.State;

/** Insurance premium: the Insurance tile (Other tab) fetches and pays the premium; the Insurance Report lists it. */
@RunWith(RobolectricTestRunner.class)
public class InsuranceFragmentTest extends BillTestBase {

    @Test
    public void InsuranceFragmentTest0() {
        Activity home = loginRetailer();
        State.Txn paid = payBill(home, "Insurance", "insurance", "Insurance", "Bajaj Allianz General Insurance", "OG-24-1234");
        waitForDialog("Bill paid successfully");
        // the biller list went with the T-PIN in a form body: the address holds no Tpass
        assertTrue(backend.calls.toString(), backend.calls.contains("lpgprovider.aspx?MobileNo=" + RETAILER + "&Type=Insurance"));

        View report = reportShows(home, "Insurance Report", paid);
        assertTrue(texts(report).contains("Policy Number : OG-24-1234"));
        assertTrue(backend.calls.toString(), backend.calls.stream().anyMatch(c -> c.startsWith("lpghistory.aspx?Memberid="))
                && backend.calls.stream().noneMatch(c -> c.startsWith("lpghistory.aspx") && c.contains("tpass=")));   // it goes in the form body
    }
}
