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
public class FastagRechargeFragmentTest extends RechargeBillTestCase {

    @Test
    public void fetchesTheFastagOfTheVehicleAndRechargesIt() {
        Activity home = loginRetailer();
        String bill = payBill(home, "Recharge", "Fastag Recharge", R.id.sp_select_provider_fastag_recharge, "ICICI Bank FASTag", R.id.btn_fetch_bill_fastag_recharge, R.id.btn_pay_fastag_recharge_dialog, "UP32AB1234");
        String done = waitForDialog("Success");
        State.Txn t = lastTxn();
        assertEquals("Fastag", t.type);
        assertTrue(done.contains("Txn ID " + t.id));
        assertTrue(bill.contains(t.fields.get("Coustomer_Name")));
        assertEquals(new BigDecimal("5000.00").subtract(t.amount), wallet());
        // the biller list went with the T-PIN in a form body: the address holds no Tpass
        assertTrue(backend.calls.toString(), backend.calls.contains("lpgprovider.aspx?MobileNo=" + RETAILER + "&Type=Fastag"));
    }
}
