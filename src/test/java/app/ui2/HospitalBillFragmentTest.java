package app.ui2;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.State;

/** Hospital bill: the Hospital tile fetches and pays a patient's bill; the Hospital Report lists it. */
@RunWith(RobolectricTestRunner.class)
public class HospitalBillFragmentTest extends BillTestBase {

    @Test
    public void HospitalBillFragmentTest0() {
        Activity home = loginRetailer();
        State.Txn paid = payBill(home, "Hospital", "hospital", "Hospital", "AIIMS Delhi", "AIIMS-55123", "9811122233");
        waitForDialog("Bill paid successfully");

        View report = reportShows(home, "Hospital Report", paid);
        assertTrue(texts(report).contains("Patient ID : AIIMS-55123"));
    }
}
