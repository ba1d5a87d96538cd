package app.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.renrilio.renrilio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;

import backend.State;

@RunWith(RobolectricTestRunner.class)
public class WaterBillFragmentTest extends RechargeBillTestCase {

    @Test
    public void fetchesTheWaterBillOfConsumerAndWardAndPaysIt() {
        Activity home = loginRetailer();
        String bill = payBill(home, "Recharge", "Water", R.id.sp_select_provider_water, "Municipal Corporation of Greater Mumbai Water", R.id.btn_fetch_bill_water, R.id.btn_pay_water_dialog, "100200300", "K-West");
        String done = waitForDialog("Success");
        State.Txn t = lastTxn();
        assertEquals("Water", t.type);
        assertTrue(done.contains("Txn ID " + t.id));
        assertTrue(bill.contains(t.fields.get("Coustomer_Name")));
        assertEquals(new BigDecimal("5000.00").subtract(t.amount), wallet());
    }
}
