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
public class BroadbandBillFragmentTest extends RechargeBillTestCase {

    @Test
    public void fetchesTheBroadbandBillAndPaysIt() {
        Activity home = loginRetailer();
        String bill = payBill(home, "Recharge", "Broadband", R.id.sp_select_provider_broadband, "ACT Fibernet", R.id.btn_fetch_bill_broadband, R.id.btn_pay_broadband_dialog, "1110098765");
        String done = waitForDialog("Success");
        State.Txn t = lastTxn();
        assertEquals("Broadband Postpaid", t.type);
        assertTrue(done.contains("Txn ID " + t.id));
        assertTrue(bill.contains(t.fields.get("Coustomer_Name")));
        assertEquals(new BigDecimal("5000.00").subtract(t.amount), wallet());
        // the provider list went with the T-PIN in a form body: the address holds no Tpass
        assertTrue(backend.calls.toString(), backend.calls.contains("lpgprovider.aspx?MobileNo=" + RETAILER + "&Type=Broadband%20Postpaid"));
    }
}
