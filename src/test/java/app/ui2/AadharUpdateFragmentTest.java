package app.ui2;

import static org.junit.Assert.assertTrue;

import android.view.View;

import com.renrilio.renrilio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.IdentityEndpoints;

/** Aadhaar update report: the gateway's captcha and OTP, then the list of the Aadhaar's updates. */
@RunWith(RobolectricTestRunner.class)
public class AadharUpdateFragmentTest extends IdentityTestCase {

    @Test
    public void theOtpOfTheLinkedMobileListsTheAadhaarsUpdates() {
        retailerHome();
        activated("Aadhaar Services");
        click(openTile("Government", "Aadhar", AadharFragment.class).requireView(), R.id.lay_aadhar_update_report_aadhar);
        AadharUpdateFragment form = screen(AadharUpdateFragment.class);
        waitFor("the captcha", () -> form.sessionId != null && !form.sessionId.isEmpty());
        View screen = form.requireView();
        type(screen, R.id.edt_aadhar_number_aadhar_update, "234567890123");
        type(screen, R.id.edt_captcha_aadhar_update, IdentityEndpoints.captchaOf(backend, form.sessionId));
        click(screen, R.id.btn_proceed_aadhar_update);
        dialogShowing("OTP sent");
        View otp = latestDialog().getWindow().getDecorView();
        type(otp, R.id.edt_otp_aadharDownloadOTP_dia, "246810");
        click(otp, R.id.btn_verify_aadharDownloadOTP_dia);
        View report = screen(AadharUpdateReportFragment.class).requireView();
        expandLists(report);
        waitFor("the updates", () -> texts(report).toString().contains("URN0987650002"));
        assertTrue(texts(report).toString(), texts(report).toString().contains("URN0987650001"));
    }
}
