package app.ui2;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.State;

/** Life insurance premium: the Life Insurance tile fetches and pays the premium; the Life Insurance Report lists it. */
@RunWith(RobolectricTestRunner.class)
public class LifeInsuranceFragmentTest extends BillTestBase {

    @Test
    public void LifeInsuranceFragmentTest0() {
        Activity home = loginRetailer();
        State.Txn paid = payBill(home, "Life Insurance", "life_insurance", "Life Insurance", "HDFC Life Insurance", "23456789", "01-01-1975");
        waitForDialog("Bill paid successfully");
        // the biller list went with the T-PIN in a form body: the address holds no Tpass
        assertTrue(backend.calls.toString(), backend.calls.contains("lpgprovider.aspx?MobileNo=" + RETAILER + "&Type=Life%20Insurance"));

        View report = reportShows(home, "Life Insurance Report", paid);
        assertTrue(texts(report).contains("Policy Number : 23456789"));
    }
}
