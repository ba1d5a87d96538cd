package app.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.renrilio.renrilio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.State;

@RunWith(RobolectricTestRunner.class)
public class DistributorRegistrationFragmentTest extends DistributorTestCase {

    private View fill(String first, String mobile, String pin) {
        View screen = open("New Registration", DistributorRegistrationFragment.class).requireView();
        choose(screen, R.id.sp_select_member_type_dist_new_register, 1); // Retailer
        choose(screen, R.id.sp_select_state_new_registration_dist, 1);    // Uttar Pradesh
        choose(screen, R.id.sp_select_city_new_registration_dist, 2);     // Varanasi
        type(screen, R.id.edt_first_name_new_registration_dist, first);
        type(screen, R.id.edt_last_name_new_registration_dist, "Gupta");
        type(screen, R.id.edt_mobile_number_new_registration_dist, mobile);
        type(screen, R.id.edt_email_new_registration_dist, "anil@example.com");
        type(screen, R.id.edt_pin_code_new_registration_dist, pin);
        return screen;
    }

    /** Registers the number of a member already registered; the stand-in refuses it. */
    private void refuseARegisteredNumber(View screen) {
        type(screen, R.id.edt_mobile_number_new_registration_dist, "9876512345");
        click(screen, R.id.btn_new_register_dist);
        assertTrue(dialogShowing("Error").contains("Mobile Number Already Registered"));
        clickInDialog("OK");
    }

    @Test
    public void newRegistrationCreatesARetailerUnderTheDistributorForOneIdToken() {
        distributorHome();
        View screen = fill("Anil", "9123456780", "221002");
        click(screen, R.id.btn_new_register_dist);
        String alert = dialogShowing("Registration Successful");
        State.Member created = backend.state.byMobile("9123456780");
        assertNotNull(created);
        assertTrue(alert, alert.contains(created.id));
        assertEquals("Anil Gupta", created.name);
        assertEquals("Retailer", created.role);
        assertEquals("DT2001", created.extra.get("parent"));
        assertEquals("Varanasi", created.extra.get("city"));
        assertEquals("4", member("DT2001").extra.get("tokens"));
        assertTrue(backend.calls.toString(), backend.calls.toString().contains("mymembertype.aspx"));
        // the form is cleared and the token count on the home follows
        assertEquals("", text(screen, R.id.edt_first_name_new_registration_dist));
        waitFor("the token count", () -> text(home, R.id.txt_tottal_token_distributer).contains("4"));
    }

    @Test
    public void newRegistrationChecksTheFormAndShowsTheRefusals() {
        distributorHome();
        View screen = fill("", "9123456780", "221002");
        click(screen, R.id.btn_new_register_dist);
        assertEquals("Please Enter First Name", error(screen, R.id.til_first_name_new_registration_dist));
        type(screen, R.id.edt_first_name_new_registration_dist, "Anil");
        type(screen, R.id.edt_pin_code_new_registration_dist, "2210");
        click(screen, R.id.btn_new_register_dist);
        assertEquals("Please Enter 6-Digit PIN Code", error(screen, R.id.til_pin_code_new_registration_dist));
        int before = backend.calls.size();
        settle();
        assertEquals(before, backend.calls.size());

        // a number already registered is refused by the stand-in
        type(screen, R.id.edt_pin_code_new_registration_dist, "221002");
        refuseARegisteredNumber(screen);

        // without an ID token nobody is registered
        member("DT2001").extra.put("tokens", "0");
        type(screen, R.id.edt_mobile_number_new_registration_dist, "9123456780");
        click(screen, R.id.btn_new_register_dist);
        assertTrue(dialogShowing("Error").contains("Insufficient Token"));
        assertNull(backend.state.byMobile("9123456780"));
    }

    @Test
    public void aRegistrationRetriedAfterARefusalSendsTheChosenStateOnce() {
        distributorHome();
        View screen = fill("Anil", "9123456780", "221002");
        refuseARegisteredNumber(screen);
        type(screen, R.id.edt_mobile_number_new_registration_dist, "9123456780");
        click(screen, R.id.btn_new_register_dist);
        dialogShowing("Registration Successful");
        assertEquals("Uttar Pradesh", backend.state.byMobile("9123456780").extra.get("state"));
    }
}
