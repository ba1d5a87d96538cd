package app.ui2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Government tile "E-Shram": mobile number and its OTP, then the Aadhaar number and the Aadhaar OTP register the worker
 * (the e_shram host; the stand-in's OTPs are the last six digits of the number they are sent for).
 */
@RunWith(RobolectricTestRunner.class)
public class EshramFragmentTest extends CitizenAccountTestBase {

    private static void enter(Dialog dialog, int field, String text, int button) {
        waitFor("the dialog", dialog::isShowing);
        ((TextView) dialog.findViewById(field)).setText(text);
        dialog.findViewById(button).performClick();
    }

    private EshramFragment verifiedMobile(MainActivity home) {
        openTile(home, "Government", "E-Shram");
        EshramFragment eshram = screen(home, EshramFragment.class);
        enter(eshram.mobileDialog, R.id.edt_mobile_number_eshram_dialog, "9812345670", R.id.btn_submit_mobile_number_eshram_dialog);
        waitFor("the mobile OTP dialog", () -> eshram.otpMobileDialog != null);
        enter(eshram.otpMobileDialog, R.id.edt_otp_verify_mobileNumber_eshram_dialog, "345670",
                R.id.btn_otp_verify_mobileNumber_eshram_dialog);
        waitFor("the Aadhaar dialog", () -> eshram.aadharDialog != null);
        return eshram;
    }

    @Test
    public void aVerifiedMobileAndAadhaarRegisterTheWorkerOnce() {
        activate("E-Shram");
        MainActivity home = (MainActivity) loginRetailer();
        EshramFragment eshram = verifiedMobile(home);
        enter(eshram.aadharDialog, R.id.edt_aadhar_number_eshram_dialog, "234567890123", R.id.btn_submit_aadhar_number_eshram_dialog);
        waitFor("the Aadhaar OTP dialog", () -> eshram.otpAadharDialog != null);
        enter(eshram.otpAadharDialog, R.id.edt_otp_verify_aadharNumber_eshram_dialog, "890123",
                R.id.btn_otp_verify_aadharNumber_eshram_dialog);
        waitFor("the registration", () -> !eshram.otpAadharDialog.isShowing());
        assertTrue(backend.calls.stream().anyMatch(c -> c.startsWith("aadhar_otp_sumit.php?jwt=")));

        openDrawerItem(home, "Home");
        EshramFragment again = verifiedMobile(home);
        enter(again.aadharDialog, R.id.edt_aadhar_number_eshram_dialog, "234567890123", R.id.btn_submit_aadhar_number_eshram_dialog);
        dialogShowing("This Aadhaar is already registered on e-Shram");
    }

    @Test
    public void aWrongOtpOrAnInvalidAadhaarIsRefused() {
        activate("E-Shram");
        MainActivity home = (MainActivity) loginRetailer();
        openTile(home, "Government", "E-Shram");
        EshramFragment eshram = screen(home, EshramFragment.class);
        enter(eshram.mobileDialog, R.id.edt_mobile_number_eshram_dialog, "9812345670", R.id.btn_submit_mobile_number_eshram_dialog);
        waitFor("the mobile OTP dialog", () -> eshram.otpMobileDialog != null);
        enter(eshram.otpMobileDialog, R.id.edt_otp_verify_mobileNumber_eshram_dialog, "000000",
                R.id.btn_otp_verify_mobileNumber_eshram_dialog);
        dialogShowing("Invalid OTP");
        assertTrue(eshram.otpMobileDialog.isShowing());
        enter(eshram.otpMobileDialog, R.id.edt_otp_verify_mobileNumber_eshram_dialog, "345670",
                R.id.btn_otp_verify_mobileNumber_eshram_dialog);
        waitFor("the Aadhaar dialog", () -> eshram.aadharDialog != null);
        enter(eshram.aadharDialog, R.id.edt_aadhar_number_eshram_dialog, "123456789012", R.id.btn_submit_aadhar_number_eshram_dialog);
        dialogShowing("Invalid Aadhaar Number");
        assertFalse(eshram.otpAadharDialog != null);
    }
}
