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
public class GasBillFragmentTest extends RechargeBillTestCase {

    @Test
    public void fetchesThePipedGasBillOfTheBpNumberAndPaysIt() {
        Activity home = loginRetailer();
        String bill = payBill(home, "Recharge", "Gas", R.id.sp_select_provider_gas, "Indraprastha Gas Ltd", R.id.btn_fetch_bill_gas, R.id.btn_pay_gas_dialog, "5001234567");
        String done = waitForDialog("Success");
        State.Txn t = lastTxn();
        assertEquals("Gas", t.type);
        assertTrue(done.contains("Txn ID " + t.id));
        assertTrue(bill.contains(t.fields.get("Coustomer_Name")));
        assertEquals(new BigDecimal("5000.00").subtract(t.amount), wallet());
    }
}
