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
public class LoanFragmentTest extends RechargeBillTestCase {

    @Test
    public void fetchesTheLoanInstalmentAndRepaysIt() {
        Activity home = loginRetailer();
        String bill = payBill(home, "Recharge", "Loan", R.id.sp_select_provider_loan, "Tata Capital", R.id.btn_fetch_bill_loan, R.id.btn_pay_loan_dialog, "TCL0099887766", "9812345678");
        String done = waitForDialog("Success");
        State.Txn t = lastTxn();
        assertEquals("Loan Repayment", t.type);
        assertTrue(done.contains("Txn ID " + t.id));
        assertTrue(bill.contains(t.fields.get("Coustomer_Name")));
        assertEquals(new BigDecimal("5000.00").subtract(t.amount), wallet());
        // the provider list went with the T-PIN in a form body: the address holds no Tpass
        assertTrue(backend.calls.toString(), backend.calls.contains("lpgprovider.aspx?MobileNo=" + RETAILER + "&Type=Loan%20Repayment"));
    }
}
