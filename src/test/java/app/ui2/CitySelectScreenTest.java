package app.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputLayout;
import com.renrilio.renrilio.AppTestCase;
import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.FirstActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.State;

/**
 * A number the server does not know opens the registration form (member type, state, district from
 * the server); a type without fee registers at once, a type with a fee goes to the UPI payment.
 */
@RunWith(RobolectricTestRunner.class)
public class CitySelectScreenTest extends AppTestCase {

    private static final String NEW_NUMBER = "9000000001";

    @Test
    public void aNewRetailerRegistersFromTheLoginScreen() {
        FirstActivity first = launch();
        View form = openForm(first);
        click(form, R.id.button1);
        assertEquals("*Please Fill in First Name", String.valueOf(((TextInputLayout) view(form, R.id.nameLayout)).getError()));

        pick(form, R.id.sp_member_type_register, "Retailer");
        waitFor("the fee of the type", () -> backend.calls.stream().anyMatch(c -> c.startsWith("registrationupi.aspx?package=Retailer&type=300")));
        settle();
        type(form, R.id.nameField, "Asha");
        click(form, R.id.button1);
        assertEquals("*Please Fill in Last Name", String.valueOf(((TextInputLayout) view(form, R.id.last_nameLayout)).getError()));
        type(form, R.id.last_nameField, "Verma");
        pick(form, R.id.sp_state_register, "Uttar Pradesh");
        waitFor("the districts", () -> ((Spinner) view(form, R.id.sp_dist_register)).getCount() == 3);
        pick(form, R.id.sp_dist_register, "Varanasi");
        type(form, R.id.zipField, "221001");
        type(form, R.id.emailField, "asha@example");
        click(form, R.id.button1);
        assertEquals("*Invalid Mail", String.valueOf(((TextInputLayout) view(form, R.id.emailLayout)).getError()));
        type(form, R.id.emailField, "asha@example.com");
        click(form, R.id.button1);
        confirm();
        waitFor("the registration", () -> latestDialog() != null
                && String.join(" ", texts(latestDialog().getWindow().getDecorView())).contains("Registration Successful"));

        State.Member m = backend.state.byMobile(NEW_NUMBER);
        assertNotNull(m);
        assertEquals("Retailer", m.role);
        assertEquals("Asha Verma", m.name);
        assertEquals("Varanasi", m.extra.get("city"));
        assertEquals("Uttar Pradesh", m.extra.get("state"));
    }

    @Test
    public void aDistributorPaysTheFeeByUpiIdOrQrAndStaysUnregisteredWhileThePaymentIsPending() {
        FirstActivity first = launch();
        View form = openForm(first);
        pick(form, R.id.sp_member_type_register, "Distributor");
        waitFor("the fee of the type", () -> backend.calls.stream().anyMatch(c -> c.startsWith("registrationupi.aspx?package=Distributor&type=300")));
        settle();
        type(form, R.id.nameField, "Vikas");
        type(form, R.id.last_nameField, "Rao");
        pick(form, R.id.sp_state_register, "Maharashtra");
        waitFor("the districts", () -> ((Spinner) view(form, R.id.sp_dist_register)).getCount() == 3);
        pick(form, R.id.sp_dist_register, "Pune");
        type(form, R.id.zipField, "411001");
        type(form, R.id.emailField, "vikas@example.com");
        click(form, R.id.button1);
        confirm();
        waitFor("the payment screen", () -> fragment(first, "Registration Payment") != null
                && fragment(first, "Registration Payment").isResumed());
        View pay = fragment(first, "Registration Payment").requireView();

        click(pay, R.id.txt_pay_button_regi_payment);
        assertEquals("Enter Valid UPI ID", String.valueOf(((TextInputLayout) view(pay, R.id.til_upi_id_regi_payment)).getError()));
        type(pay, R.id.edt_upi_id_regi_payment, "vikas@upi");
        click(pay, R.id.txt_pay_button_regi_payment);
        confirm();
        waitFor("the UPI sheet", () -> latestDialog() != null && latestDialog().findViewById(R.id.txt_timer_bsd_add_money) != null);
        Dialog sheet = latestDialog();
        assertTrue(backend.calls.stream().anyMatch(c -> c.startsWith("registrationupi.aspx?package=Distributor&type=100&UPI_ID=vikas%40upi")));
        waitFor("a second status check", () -> backend.calls.stream().filter(c -> c.startsWith("checkstatusregistrationupi.aspx?txnid=REG")).count() >= 2);
        assertTrue(sheet.isShowing());
        assertNull(backend.state.byMobile(NEW_NUMBER));

        click(sheet.getWindow().getDecorView(), R.id.btn_cancel_payment_bsd_add_money);
        confirm();
        waitFor("the cancel message", () -> texts(latestDialog().getWindow().getDecorView()).contains("Transaction cancel by user"));
        assertTrue(!sheet.isShowing());
        assertNull(backend.state.byMobile(NEW_NUMBER));

        // the QR way: a new transaction, its sheet, the same unpaid status
        long checks = backend.calls.stream().filter(c -> c.startsWith("checkstatusregistrationupi.aspx")).count();
        click(pay, R.id.lay_pay_using_qr_regi_payment);
        waitFor("the QR sheet", () -> latestDialog() != null && latestDialog().findViewById(R.id.txt_timer_qr_add_money_upi_bsd) != null);
        Dialog qr = latestDialog();
        assertTrue(backend.calls.stream().anyMatch(c -> c.startsWith("registrationupi.aspx?package=Distributor&type=200")));
        waitFor("more status checks", () -> backend.calls.stream().filter(c -> c.startsWith("checkstatusregistrationupi.aspx")).count() >= checks + 2);
        assertTrue(qr.isShowing());
        assertNull(backend.state.byMobile(NEW_NUMBER));
        click(qr.getWindow().getDecorView(), R.id.btn_cancel_payment_qr_add_money_upi_bsd);
        confirm();
        assertTrue(!qr.isShowing());
    }

    private View openForm(FirstActivity first) {
        type(first, R.id.edt_mobile_number_ui, NEW_NUMBER);
        click(first, R.id.btn_login_3);
        waitFor("the registration form", () -> fragment(first, "Registration") != null && fragment(first, "Registration").isResumed());
        View form = fragment(first, "Registration").requireView();
        assertEquals(NEW_NUMBER, text(form, R.id.edt_mobile_number));
        waitFor("the member types and states", () -> ((Spinner) view(form, R.id.sp_member_type_register)).getCount() == 3
                && ((Spinner) view(form, R.id.sp_state_register)).getCount() == 4);
        return form;
    }

    /** Selects the spinner's item showing this text. */
    private static void pick(View root, int id, String item) {
        Spinner spinner = (Spinner) view(root, id);
        for (int i = 0; i < spinner.getCount(); i++) {
            if (String.valueOf(spinner.getItemAtPosition(i)).equals(item)) {
                spinner.setSelection(i);
                settle();
                return;
            }
        }
        throw new AssertionError("no item " + item);
    }

    /** Answers Yes to the confirmation dialog shown last. */
    private static void confirm() {
        waitFor("the confirmation", () -> latestDialog() instanceof android.app.AlertDialog || latestDialog() instanceof AlertDialog);
        Dialog d = latestDialog();
        if (d instanceof AlertDialog) {
            ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        } else {
            ((android.app.AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        settle();
    }
}
