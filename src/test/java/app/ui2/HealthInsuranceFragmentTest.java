package app.ui2;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.State;

/** Health insurance premium: the Health Insurance tile fetches and pays the premium; the Health Insurance Report lists it. */
@RunWith(RobolectricTestRunner.class)
public class HealthInsuranceFragmentTest extends BillTestBase {

    @Test
    public void HealthInsuranceFragmentTest0() {
        Activity home = loginRetailer();
        State.Txn paid = payBill(home, "Health Insurance", "health_insurance", "Health Insurance", "Star Health Insurance", "P/211200/01/2024/001234", "15-08-1980");
        waitForDialog("Bill paid successfully");
        // the provider list went with the T-PIN in a form body: the address holds no Tpass
        assertTrue(backend.calls.toString(), backend.calls.contains("lpgprovider.aspx?MobileNo=" + RETAILER + "&Type=Health%20Insurance"));

        View report = reportShows(home, "Health Insurance Report", paid);
        assertTrue(texts(report).contains("Policy Number : P/211200/01/2024/001234"));
    }
}
