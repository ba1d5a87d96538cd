package app.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.android.material.textfield.TextInputLayout;
import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Drawer "Change Mobile Number": old and new number, the OTP to the old one, then the stand-in moves the member. */
@RunWith(RobolectricTestRunner.class)
public class ChangeMobileNumberFragmentTest extends CitizenAccountTestBase {

    private static View numbers(MainActivity home, String old, String mobile, String again) {
        openDrawerItem(home, "Change Mobile Number");
        View form = screen(home, ChangeMobileNumberFragment.class).requireView();
        type(form, R.id.edt_old_mobile_number_CMN, old);
        type(form, R.id.edt_new_mobile_number_CMN, mobile);
        type(form, R.id.edt_re_enter_new_mobile_number_CMN, again);
        click(form, R.id.btn_proceed_CMN);
        return form;
    }

    private static void otp(View form, String otp) {
        waitFor("the OTP field", () -> view(form, R.id.lay_otp_field_CMN).getVisibility() == View.VISIBLE);
        type(form, R.id.edt_otp_CMN, otp);
        click(form, R.id.btn_submit_CMN);
        yes();
    }

    @Test
    public void theMemberMovesToTheNewNumberAfterTheOtp() {
        MainActivity home = (MainActivity) loginRetailer();
        otp(numbers(home, RETAILER, "9123456780", "9123456780"), RETAILER_OTP);
        dialogShowing("Mobile Number Changed Successfully");
        assertEquals("RT1001", backend.state.byMobile("9123456780").id);
        // the passwords of both steps go in the form body, not the address
        assertTrue(backend.calls.toString(), backend.calls.stream().anyMatch(c -> c.startsWith("changemobilesendotp.aspx?Member_id="))
                && backend.calls.stream().anyMatch(c -> c.startsWith("changemobilenumber.aspx?Member_id="))
                && backend.calls.stream().noneMatch(c -> c.startsWith("changemobile") && (c.contains("Tpass=") || c.contains("Password="))));
    }

    @Test
    public void aWrongOldNumberATakenNumberOrAWrongOtpIsRefused() {
        MainActivity home = (MainActivity) loginRetailer();
        View form = numbers(home, RETAILER, "912345", "912345");
        assertEquals("Enter 10-Digit New Mobile Number",
                String.valueOf(((TextInputLayout) view(form, R.id.til_new_mobile_number_CMN)).getError()));
        assertTrue(backend.calls.stream().noneMatch(c -> c.startsWith("changemobilesendotp.aspx")));

        numbers(home, "9000000009", "9123456780", "9123456780");
        dialogShowing("Old Mobile Number Not Match");
        otp(numbers(home, RETAILER, DISTRIBUTOR, DISTRIBUTOR), RETAILER_OTP);
        dialogShowing("Mobile Number Already Registered");
        otp(numbers(home, RETAILER, "9123456780", "9123456780"), "000000");
        dialogShowing("Invalid OTP");
        assertEquals("RT1001", backend.state.byMobile(RETAILER).id);
    }
}
