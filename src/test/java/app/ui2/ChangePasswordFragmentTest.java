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

/** Drawer "Change Password": old, new and confirmed password, the OTP (Forgetpassword.aspx), then changepasswodapi.aspx. */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordFragmentTest extends CitizenAccountTestBase {

    private static View passwords(MainActivity home, String old, String password, String confirm) {
        openDrawerItem(home, "Change Password");
        View form = screen(home, ChangePasswordFragment.class).requireView();
        type(form, R.id.passField, old);
        type(form, R.id.passField1, password);
        type(form, R.id.passField2, confirm);
        click(form, R.id.button1);
        return form;
    }

    private static void otp(View form, String otp) {
        waitFor("the OTP field", () -> view(form, R.id.lay_otp_field).getVisibility() == View.VISIBLE);
        type(form, R.id.edt_otp_change_password, otp);
        click(form, R.id.btn_change_password);
        yes();
    }

    @Test
    public void theNewPasswordIsSetAfterTheOtp() {
        MainActivity home = (MainActivity) loginRetailer();
        otp(passwords(home, RETAILER_PASSWORD, "retail@456", "retail@456"), RETAILER_OTP);
        dialogShowing("Password Changed Successfully");
        assertEquals("retail@456", backend.state.byMobile(RETAILER).password);
        // the old, new and transaction passwords go in the form body, not the address that server and proxy logs keep
        assertTrue(backend.calls.toString(), backend.calls.stream().anyMatch(c -> c.startsWith("changepasswodapi.aspx?Member_id="))
                && backend.calls.stream().noneMatch(c -> c.startsWith("changepasswodapi.aspx") && (c.contains("_Password=")
                || c.contains("tpass="))));
    }

    @Test
    public void aConfirmationDifferingOnlyInCaseDoesNotMatch() {
        MainActivity home = (MainActivity) loginRetailer();
        View form = passwords(home, RETAILER_PASSWORD, "Retail@456", "retail@456");
        assertEquals("Password Not Match.", String.valueOf(((TextInputLayout) view(form, R.id.passLayout2)).getError()));
        assertTrue(backend.calls.stream().noneMatch(c -> c.startsWith("forgetpassword.aspx")));
    }

    @Test
    public void unmatchedPasswordsStayOnTheFormAndAWrongOldPasswordOrOtpIsRefused() {
        MainActivity home = (MainActivity) loginRetailer();
        View form = passwords(home, RETAILER_PASSWORD, "retail@456", "retail@457");
        assertEquals("Password Not Match.", String.valueOf(((TextInputLayout) view(form, R.id.passLayout2)).getError()));
        assertTrue(backend.calls.stream().noneMatch(c -> c.startsWith("forgetpassword.aspx")));

        otp(passwords(home, "wrong@123", "retail@456", "retail@456"), RETAILER_OTP);
        dialogShowing("Old Password Not Match");
        otp(passwords(home, RETAILER_PASSWORD, "retail@456", "retail@456"), "111111");
        dialogShowing("Invalid OTP");
        assertEquals(RETAILER_PASSWORD, backend.state.byMobile(RETAILER).password);
    }
}
