package app.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.google.android.material.textfield.TextInputLayout;
import com.renrilio.renrilio.AppTestCase;
import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.FirstActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.util.AppUtils;

/**
 * "Forgot T-PIN" on a returning member's T-PIN screen: AppUtils asks the server for an OTP and opens its OTP
 * dialog; Cancel closes it, an empty OTP is refused on the spot, a wrong one by the server, and the right one
 * has the T-PIN sent to the member.
 */
@RunWith(RobolectricTestRunner.class)
public class ForgotTpinTest extends AppTestCase {

    /** The app's T-PIN screens take 6 digits. */
    private static final String TPIN = "246810";

    private long sendTpassCalls() {
        return backend.calls.stream().filter(c -> c.startsWith("sendtpass.aspx")).count();
    }

    private static Dialog alertShowing(String text, Dialog previous) {
        waitFor("the alert " + text, () -> latestDialog() != previous && latestDialog().isShowing()
                && textView(latestDialog().getWindow().getDecorView(), text) != null);
        return latestDialog();
    }

    private static View openOtpDialog(View tpinScreen) {
        click(tpinScreen, R.id.txt_forgot_pin_secont_time);
        waitFor("the OTP dialog", () -> AppUtils.otpDialog != null && AppUtils.otpDialog.isShowing()
                && latestDialog() == AppUtils.otpDialog);
        return AppUtils.otpDialog.getWindow().getDecorView();
    }

    @Test
    public void theOtpDialogClosesRefusesAnEmptyOrWrongOtpAndSendsTheTpinForTheRightOne() {
        backend.state.byMobile(RETAILER).tpin = TPIN;
        login(RETAILER, RETAILER_PASSWORD, TPIN, RETAILER_OTP);
        FirstActivity again = Robolectric.buildActivity(FirstActivity.class).setup().get();
        waitFor("the T-PIN screen", () -> fragment(again, "T PIN") != null && fragment(again, "T PIN").isResumed());
        View screen = fragment(again, "T PIN").requireView();

        View otp = openOtpDialog(screen);
        assertTrue(backend.calls.stream().anyMatch(c -> c.startsWith("forgetpassword.aspx?") && c.contains("mobileno=" + RETAILER)));
        click(otp, R.id.btn_cancel_get_tpin_dialog);
        assertFalse(AppUtils.otpDialog.isShowing());

        otp = openOtpDialog(screen);
        Dialog otpDialog = AppUtils.otpDialog;
        click(otp, R.id.btn_otp_process_get_tpin_dialog);
        assertEquals("Enter OTP", String.valueOf(((TextInputLayout) view(otp, R.id.til_otp_get_tpin_dialog)).getError()));
        assertEquals(0, sendTpassCalls());

        type(otp, R.id.edt_otp_get_tpin_dialog, "000000");
        click(otp, R.id.btn_otp_process_get_tpin_dialog);
        Dialog refused = alertShowing("Invalid OTP", otpDialog);
        assertTrue(texts(refused.getWindow().getDecorView()).contains("Error"));
        assertTrue(otpDialog.isShowing());

        type(otp, R.id.edt_otp_get_tpin_dialog, RETAILER_OTP);
        click(otp, R.id.btn_otp_process_get_tpin_dialog);
        Dialog sent = alertShowing("Success", refused);
        assertTrue(String.join(" ", texts(sent.getWindow().getDecorView())).contains("T-PIN has been sent"));
        assertFalse(otpDialog.isShowing());
        assertTrue(backend.calls.stream().anyMatch(c -> c.startsWith("sendtpass.aspx?") && c.contains("MobileNo=" + RETAILER)
                && c.contains("otp=" + RETAILER_OTP)));
        assertEquals(2, sendTpassCalls());
    }
}
