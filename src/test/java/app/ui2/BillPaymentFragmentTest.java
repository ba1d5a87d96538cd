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

/** LIC premium: the LIC tile (Other tab) fetches the premium and pays it; the LIC Report lists the payment. */
@RunWith(RobolectricTestRunner.class)
public class BillPaymentFragmentTest extends BillTestBase {

    @Test
    public void paysAnLicPremiumWhichTheLicReportThenLists() {
        Activity home = loginRetailer();
        State.Txn paid = payBill(home, "LIC", "lic", "LIC", "Life Insurance Corporation of India", "987654321", "a@b.in");
        waitForDialog("Bill paid successfully");
        // the provider list went with the T-PIN in a form body: the address holds no Tpass
        assertTrue(backend.calls.toString(), backend.calls.contains("lpgprovider.aspx?MobileNo=" + RETAILER + "&Type=LIC"));

        View report = reportShows(home, "LIC Report", paid);
        assertTrue(texts(report).contains("Policy Number : 987654321"));
        assertTrue(texts(report).contains("Biller Name : Life Insurance Corporation of India"));
        assertTrue(backend.calls.toString(), backend.calls.stream().anyMatch(c -> c.startsWith("lpghistory.aspx?Memberid=") && c.endsWith("&Type=LIC"))
                && backend.calls.stream().noneMatch(c -> c.startsWith("lpghistory.aspx") && c.contains("tpass=")));   // it goes in the form body
    }

    @Test
    public void refusesAnEmptyFieldABillTheStandInCannotFetchAndAShortBalance() {
        Activity home = loginRetailer();
        View screen = openOther(home, "LIC").requireView();
        select(screen, R.id.sp_select_provider_lic, "Life Insurance Corporation of India");
        click(screen, R.id.btn_fetch_bill_lic);
        assertEquals("Please Enter Valid Policy Number",
                String.valueOf(((TextInputLayout) view(screen, R.id.til_field_1)).getError()));
        settle();
        assertEquals(0, calls("lpgfetch.aspx"));

        // the stand-in refuses a policy number it can't know
        type(screen, R.id.edt_field_1, "12");
        type(screen, R.id.edt_field_2, "a@b.in");
        click(screen, R.id.btn_fetch_bill_lic);
        waitForDialog("Invalid Policy Number");

        // a bill larger than the wallet is refused and nothing is debited
        retailer().wallet = new BigDecimal("10.00");
        type(screen, R.id.edt_field_1, "987654321");
        click(screen, R.id.btn_fetch_bill_lic);
        waitFor("the bill", () -> latestDialog().findViewById(R.id.btn_pay_lic_dialog) != null);
        payFetchedBill("lic");
        waitForDialog("Insufficient Balance");
        assertTrue(txns("LIC").isEmpty());
        assertEquals(new BigDecimal("10.00"), wallet());
    }
}
