package app.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.HistoryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;

/** PAN card (UTI PSA): registration of the PSA ID, coupons (tokens) bought with the wallet, status, password, history. */
@RunWith(RobolectricTestRunner.class)
public class UtiPanCardFragmentTest extends IdentityTestCase {

    private View uti() {
        retailerHome();
        return openTile("Other", "Pan Card (UTI)", UtiPanCardFragment.class).requireView();
    }

    private static View dialogView() {
        return latestDialog().getWindow().getDecorView();
    }

    @Test
    public void aRegisteredPsaBuysCouponsWithTheWalletAndThePanHistoryListsThem() {
        View screen = uti();
        // registration: the form comes filled with the member's details, the PAN is typed
        click(screen, R.id.view_ripple);
        waitFor("the PSA form", () -> latestDialog() != null && latestDialog().findViewById(R.id.edt_pan_number) != null);
        assertEquals("Ravi Kumar", text(dialogView(), R.id.edt_customer_name));
        assertEquals(RETAILER, text(dialogView(), R.id.edt_mobile));
        type(dialogView(), R.id.edt_pan_number, "ABCPK1234F");
        click(dialogView(), R.id.btn_submit);
        confirm();
        String psa = member("RT1001").extra.get("uti.psa");
        assertTrue(dialogShowing("Success").contains("Your PSA ID is " + psa));
        clickInDialog("OK");

        click(screen, R.id.view_ripple_3);
        assertTrue(dialogShowing("Success").contains(psa + " is Active"));
        clickInDialog("OK");

        // two coupons at 107.00 each
        click(screen, R.id.view_ripple_2);
        type(dialogView(), R.id.edt_token_number, "2");
        click(dialogView(), R.id.btn_add_token);
        confirm();
        assertTrue(dialogShowing("Success").contains("2 Token Added to PSA ID " + psa));
        assertEquals(new BigDecimal("4786.00"), wallet("RT1001"));
        assertTrue(backend.calls.toString(), backend.calls.stream().anyMatch(c -> c.startsWith("addtokenapi.aspx?member_id="))
                && backend.calls.stream().noneMatch(c -> c.startsWith("addtokenapi.aspx") && c.contains("pass=")));   // the passwords go in the form body
        clickInDialog("OK");

        // the token number (the purchase's transaction id) tells what was bought
        String txn = backend.state.transactions.get(backend.state.transactions.size() - 1).id;
        click(screen, R.id.view_ripple_4);
        type(dialogView(), R.id.edt_token_number_check, txn);
        click(dialogView(), R.id.btn_check_token);
        confirm();
        assertTrue(dialogShowing("Success").contains("Txn " + txn + ": 2 Token(s) of ₹ 214.00 added to PSA ID " + psa));

        HistoryActivity hub = openReport(home, "Pan(UTI) History");
        View report = shown(hub, R.id.fram_layout).requireView();
        expandLists(report);
        waitFor("the coupons", () -> texts(report).contains("₹ 214.00 /-"));
        assertTrue(texts(report).toString(), texts(report).contains("Pan Token : 2"));
    }

    @Test
    public void couponsNeedARegisteredPsaAValidPanAndEnoughBalance() {
        View screen = uti();
        click(screen, R.id.view_ripple_2);
        click(dialogView(), R.id.btn_add_token);
        assertEquals("Enter Token Number", error(dialogView(), R.id.til_token_number));
        type(dialogView(), R.id.edt_token_number, "1");
        click(dialogView(), R.id.btn_add_token);
        confirm();
        assertTrue(dialogShowing("Error").contains("PSA ID Not Registered"));
        clickInDialog("OK");
        latestDialog().dismiss();

        click(screen, R.id.view_ripple);
        waitFor("the PSA form", () -> latestDialog() != null && latestDialog().findViewById(R.id.edt_pan_number) != null);
        View form = dialogView();
        type(form, R.id.edt_pan_number, "ABCPK12345");
        click(form, R.id.btn_submit);
        confirm();
        assertTrue(dialogShowing("Error").contains("Invalid PAN Number"));
        clickInDialog("OK");
        assertFalse(member("RT1001").extra.containsKey("uti.psa"));
        type(form, R.id.edt_pan_number, "ABCPK1234F");
        click(form, R.id.btn_submit);
        confirm();
        dialogShowing("Success");
        clickInDialog("OK");

        member("RT1001").wallet = new BigDecimal("100.00");
        click(screen, R.id.view_ripple_2);
        type(dialogView(), R.id.edt_token_number, "1");
        click(dialogView(), R.id.btn_add_token);
        confirm();
        assertTrue(dialogShowing("Error").contains("Insufficient Balance"));
        assertEquals(new BigDecimal("100.00"), wallet("RT1001"));
    }

    @Test
    public void aPasswordResetIsReportedByThePasswordStatus() {
        View screen = uti();
        member("RT1001").extra.put("uti.psa", "PSA3210ABCD");
        click(screen, R.id.view_ripple_7);
        assertTrue(dialogShowing("Error").contains("No Password Reset Request Found"));
        clickInDialog("OK");
        click(screen, R.id.view_ripple_6);
        assertTrue(dialogShowing("Success").contains("Password reset requested for PSA ID PSA3210ABCD"));
        clickInDialog("OK");
        click(screen, R.id.view_ripple_7);
        assertTrue(dialogShowing("Success").contains("has been sent to ravi@example.com"));
    }
}
