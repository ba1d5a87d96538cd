package app.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.google.android.material.textfield.TextInputLayout;
import com.renrilio.renrilio.AppTestCase;
import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.FirstActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Forgot password: the number gets an OTP (Forgetpassword.aspx), the OTP sets a new password (Otpcheck.aspx). */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordFragmentTest extends AppTestCase {

    @Test
    public void theOtpSetsTheNewPasswordAndAWrongOtpIsRefused() {
        FirstActivity first = launch();
        type(first, R.id.edt_mobile_number_ui, RETAILER);
        click(first, R.id.btn_login_3);
        waitFor("the password screen", () -> fragment(first, "Login") != null && fragment(first, "Login").isResumed());
        click(fragment(first, "Login").requireView(), R.id.forgotText_3);
        waitFor("the forgot password screen", () -> fragment(first, "Forgot") != null && fragment(first, "Forgot").isResumed());
        View forgot = fragment(first, "Forgot").requireView();
        assertEquals(RETAILER, text(forgot, R.id.textInputEditText_3));
        click(forgot, R.id.btn_forgot_pass_3);
        waitFor("the OTP dialog", () -> latestDialog() != null && latestDialog().findViewById(R.id.textInputEditText_otp) != null);
        Dialog otp = latestDialog();
        View otpView = otp.getWindow().getDecorView();

        click(otpView, R.id.btn_otp_process);
        assertEquals("Enter OTP", String.valueOf(((TextInputLayout) view(otpView, R.id.textInputLayout_otp)).getError()));
        type(otpView, R.id.textInputEditText_otp, "111111");
        type(otpView, R.id.inputEditText_password, "fresh@2024");
        click(otpView, R.id.btn_otp_process);
        waitFor("the refusal", () -> latestDialog() != otp && texts(latestDialog().getWindow().getDecorView()).contains("Invalid OTP"));
        assertEquals(RETAILER_PASSWORD, backend.state.byMobile(RETAILER).password);

        type(otpView, R.id.textInputEditText_otp, RETAILER_OTP);
        click(otpView, R.id.btn_otp_process);
        waitFor("the success", () -> texts(latestDialog().getWindow().getDecorView()).contains("Password changed successfully"));
        assertEquals("fresh@2024", backend.state.byMobile(RETAILER).password);
        assertTrue(backend.calls.stream().anyMatch(c -> c.startsWith("forgetpassword.aspx") && c.contains("mobileno=" + RETAILER)));
    }
}
