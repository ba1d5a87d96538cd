package app.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.google.android.material.textfield.TextInputLayout;
import com.renrilio.renrilio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;

import backend.State;

@RunWith(RobolectricTestRunner.class)
public class ElectricityFragmentTest extends RechargeBillTestCase {

    @Test
    public void fetchesTheBillOfTheAccountNumberAndPaysItFromTheWallet() {
        Activity home = loginRetailer();
        String bill = payBill(home, "Recharge", "Electricity", R.id.sp_select_provider_electricity,
                "Uttar Pradesh Power Corporation Ltd", R.id.btn_fetch_bill_electricity, R.id.btn_pay_electricity_dialog,
                "1234567890");
        String done = waitForDialog("Success");
        State.Txn t = lastTxn();
        assertEquals("Electricity", t.type);
        assertTrue(done.contains("Txn ID " + t.id));
        assertTrue(bill.contains(t.fields.get("Coustomer_Name")));
        assertTrue(bill.contains("\u20a8 " + t.amount.toPlainString() + " /-"));
        assertEquals("1234567890", t.fields.get("Field1_Value"));
        assertEquals("Account Number", t.fields.get("Field1_Name"));
        assertEquals(new BigDecimal("5000.00").subtract(t.amount), wallet());
        // the provider list went with the T-PIN in a form body: the address holds no Tpass
        assertTrue(backend.calls.toString(), backend.calls.contains("lpgprovider.aspx?MobileNo=" + RETAILER + "&Type=Electricity"));
    }

    @Test
    public void anEmptyOrUnknownNumberAndAShortBalanceAreRefused() {
        Activity home = loginRetailer();
        View screen = openBillScreen(home, "Recharge", "Electricity", R.id.sp_select_provider_electricity,
                "Maharashtra State Electricity Distribution", "5566778899");
        // the second field of this biller is left empty: the screen asks for it and sends nothing
        int calls = backend.calls.size();
        click(screen, R.id.btn_fetch_bill_electricity);
        settle();
        assertEquals("Please Enter Valid Billing Unit", String.valueOf(((TextInputLayout) view(screen, R.id.til_field_2)).getError()));
        assertEquals(calls, backend.calls.size());

        // a consumer number of fewer than 4 characters is no consumer of the stand-in's: its refusal shows
        type(screen, R.id.edt_field_1, "123");
        type(screen, R.id.edt_field_2, "12");
        click(screen, R.id.btn_fetch_bill_electricity);
        assertTrue(waitForDialog("Error").contains("Invalid Consumer Number"));

        // a bill larger than the wallet: the payment is refused and nothing is debited
        latestDialog().dismiss();
        retailer().wallet = new BigDecimal("10.00");
        type(screen, R.id.edt_field_1, "5566778899");
        type(screen, R.id.edt_field_2, "4411");
        click(screen, R.id.btn_fetch_bill_electricity);
        waitForDialog("\u20a8");
        click(latestDialog().getWindow().getDecorView(), R.id.btn_pay_electricity_dialog);
        settle();
        confirm();
        assertTrue(waitForDialog("Error").contains("Insufficient Balance"));
        assertTrue(txns("Electricity").isEmpty());
        assertEquals(new BigDecimal("10.00"), wallet());
    }
}
