package app.ui2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.URLDecoder;

import android.app.Activity;
import android.view.View;

import com.renrilio.renrilio.PaymentTestCase;
import com.renrilio.renrilio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Credit score and loan: the bureau's OTP, then the score report of a known customer or the registration. */
@RunWith(RobolectricTestRunner.class)
public class CreditScoreFragmentTest extends PaymentTestCase {

    private void askOtp(Activity home, String mobile) {
        waitFor("the credit score screen", () -> screen(home) instanceof CreditScoreFragment);
        View cs = screen(home).requireView();
        type(cs, R.id.edt_mobile_number_credit_score_loan, mobile);
        click(cs, R.id.btn_proceed_credit_score_loan);
        press("Yes");
    }

    /** Enters the bureau's OTP in its dialog and confirms it. */
    private void verifyOtp(String otp) {
        typeInDialog(R.id.edt_otp_creditScore, otp);
        pressId(R.id.btn_verify_otp_creditScore);
        press("Yes");
    }

    @Test
    public void aKnownCustomerWithTheRightOtpSeesTheScoreReport() {
        Activity home = openBankingTile("Credit Score & Loan");
        askOtp(home, "9812345678");
        verifyOtp("345678");                         // the bureau's OTP: the mobile's last 6 digits
        waitFor("the score screen", () -> screen(home) instanceof CreditScoreLoanFragment);
        View loan = screen(home).requireView();
        waitFor("the customer", () -> text(loan, R.id.txt_customer_name_creditScoreLoan_login).equals("Welcome - Rakesh Verma"));
        click(loan, R.id.lay_profile_details_creditScoreLoan_login);
        waitFor("the profile details", () -> screen(home) instanceof ProfileDetailsFragment);
        View profile = screen(home).requireView();
        waitFor("the score", () -> text(profile, R.id.txt_credit_score_creditScoreLoan_profileDetails).equals("Score : 742"));
        assertTrue(texts(profile).contains("ABCPV1234K"));
    }

    @Test
    public void aWrongOtpShowsNoReportAndAnUnknownCustomerIsAskedToRegister() {
        Activity home = openBankingTile("Credit Score & Loan");
        askOtp(home, "9000022222");
        verifyOtp("111111");
        assertTrue(backend.calls.stream().noneMatch(c -> c.startsWith("dcs.php")));
        verifyOtp("022222");
        register(home, "asha@example.com");
    }

    @Test
    public void aWrongOtpClosesTheLoader() {
        Activity home = openBankingTile("Credit Score & Loan");
        askOtp(home, "9812345678");
        verifyOtp("111111");
        waitFor("the error", () -> "Error".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertFalse(((CreditScoreFragment) screen(home)).progressDialog.isShowing());
    }

    @Test
    public void theRegistrationSendsAnEmailWithAPlusAsTyped() throws Exception {
        Activity home = openBankingTile("Credit Score & Loan");
        askOtp(home, "9000033333");
        verifyOtp("033333");
        register(home, "asha+cs@example.com");
        String sent = backend.calls.stream().filter(c -> c.startsWith("register.php")).findFirst().get();
        assertTrue(sent, URLDecoder.decode(sent, "UTF-8").endsWith("&email=asha+cs@example.com"));
    }

    /** Fills the registration form that an unknown customer is sent to, and waits for the bureau's answer. */
    private void register(Activity home, String email) {
        waitFor("the registration", () -> screen(home) instanceof CreditScoreRegisterFragment);
        View reg = screen(home).requireView();
        type(reg, R.id.edt_first_name_creditScore_register, "Asha");
        type(reg, R.id.edt_last_name_creditScore_register, "Rani");
        type(reg, R.id.edt_dob_creditScore_register, "01-02-1990");
        type(reg, R.id.edt_pan_creditScore_register, "AAAPR1234Q");
        type(reg, R.id.edt_email_creditScore_register, email);
        click(reg, R.id.btn_register_creditScore_register);
        dialogWith("Registered with the credit bureau");
    }
}
