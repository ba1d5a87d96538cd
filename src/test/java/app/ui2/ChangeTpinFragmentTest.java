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

/** Drawer "Change Transaction Password": old, new and confirmed T-PIN, then the OTP the stand-in checks. */
@RunWith(RobolectricTestRunner.class)
public class ChangeTpinFragmentTest extends CitizenAccountTestBase {

    private static View openForm(MainActivity home) {
        openDrawerItem(home, "Change Transaction Password");
        return screen(home, ChangeTpinFragment.class).requireView();
    }

    private static void submit(View form, String oldPin, String newPin, String confirm) {
        type(form, R.id.edt_old_transaction_password, oldPin);
        type(form, R.id.edt_new_transaction_password, newPin);
        type(form, R.id.edt_confirm_new_transaction_password, confirm);
        click(form, R.id.btn_change_transaction_password);
    }

    private static ChangeTpinFragment otpDialog(MainActivity home) {
        ChangeTpinFragment screen = (ChangeTpinFragment) shown(home, R.id.uiContainer);
        waitFor("the OTP dialog", () -> screen.otpDialog != null && screen.otpDialog.isShowing());
        return screen;
    }

    @Test
    public void theNewTpinTakesEffectAfterTheOtp() {
        MainActivity home = (MainActivity) loginRetailer();
        submit(openForm(home), RETAILER_TPIN, "246810", "246810");
        yes();
        ChangeTpinFragment screen = otpDialog(home);
        // the passwords and PINs go in the form body, not the address that server and proxy logs keep
        assertTrue(backend.calls.toString(), backend.calls.stream().anyMatch(c -> c.startsWith("changetpinsendotp.aspx?Member_id="))
                && backend.calls.stream().noneMatch(c -> c.startsWith("changetpinsendotp.aspx") && (c.contains("Tpass=")
                || c.contains("Password=") || c.contains("Old_Tpin=") || c.contains("New_Tpin="))));
        screen.otpInput.setText(RETAILER_OTP);
        screen.otpSubmitButton.performClick();
        dialogShowing("Transaction Password Changed Successfully");
        assertEquals("246810", backend.state.byMobile(RETAILER).tpin);
        // so do those of the OTP step
        assertTrue(backend.calls.toString(), backend.calls.stream().anyMatch(c -> c.startsWith("changetpinbymobile.aspx?Member_id="))
                && backend.calls.stream().noneMatch(c -> c.startsWith("changetpinbymobile.aspx") && (c.contains("Tpass=")
                || c.contains("Password=") || c.contains("Old_Tpin=") || c.contains("New_Tpin="))));
    }

    @Test
    public void shortOrUnmatchedPinsStayOnTheFormAndAWrongOldPinOrOtpIsRefused() {
        MainActivity home = (MainActivity) loginRetailer();
        View form = openForm(home);
        submit(form, RETAILER_TPIN, "2468", "2468");
        assertEquals("Enter 6-Digit Transaction Password",
                String.valueOf(((TextInputLayout) view(form, R.id.til_new_transaction_password)).getError()));
        submit(form, RETAILER_TPIN, "246810", "246811");
        assertEquals("New Transaction Password Not Match",
                String.valueOf(((TextInputLayout) view(form, R.id.til_confirm_new_transaction_password)).getError()));
        assertTrue(backend.calls.stream().noneMatch(c -> c.startsWith("changetpinsendotp.aspx")));

        submit(form, "9999", "246810", "246810");
        yes();
        dialogShowing("Old Transaction Password Not Match");

        submit(form, RETAILER_TPIN, "246810", "246810");
        yes();
        ChangeTpinFragment screen = otpDialog(home);
        screen.otpInput.setText("000000");
        screen.otpSubmitButton.performClick();
        dialogShowing("Invalid OTP");
        assertEquals(RETAILER_TPIN, backend.state.byMobile(RETAILER).tpin);
    }
}
