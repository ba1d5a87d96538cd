package com.renrilio.renrilio.activity;

import static org.junit.Assert.assertTrue;

import android.view.View;

import com.renrilio.renrilio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.IdentityEndpoints;

/** Aadhaar verify with OTP: the gateway's captcha, the OTP sent to the linked mobile, the holder's details. */
@RunWith(RobolectricTestRunner.class)
public class Aadhar_Verify_ActivityTest extends AadharTestCase {

    private Aadhar_Verify_Activity verifyByOtp() {
        click(aadhar().requireView(), R.id.lay_aadhar_verify_aadhar);
        Aadhar_Verify_Activity activity = nextActivity(home, Aadhar_Verify_Activity.class);
        click(activity, R.id.rb_using_otp_aadharVerify);
        waitFor("the captcha", () -> activity.sessionId != null && !activity.sessionId.isEmpty());
        return activity;
    }

    @Test
    public void theOtpSentToTheLinkedMobileShowsTheHoldersDetails() {
        Aadhar_Verify_Activity activity = verifyByOtp();
        type(activity, R.id.edt_aadahr_number_aadharVerify_otp, "234567890123");
        type(activity, R.id.edt_captcha_aadharVerify_otp, IdentityEndpoints.captchaOf(backend, activity.sessionId));
        click(activity, R.id.btn_proceed_aadharVerify_otp);
        assertTrue(dialogShowing("OTP sent").contains("xxxxxx3210"));
        View otp = latestDialog().getWindow().getDecorView();
        type(otp, R.id.edt_otp_aadharDownloadOTP_dia, "246810");
        click(otp, R.id.btn_verify_aadharDownloadOTP_dia);
        confirm();
        String details = dialogShowing("Ravi Kumar");
        assertTrue(details, details.contains("12/03/1991") && details.contains("Hazratganj") && details.contains("2345 6789 0123"));
    }

    @Test
    public void aWrongCaptchaOrAWrongOtpIsRefused() {
        Aadhar_Verify_Activity activity = verifyByOtp();
        type(activity, R.id.edt_aadahr_number_aadharVerify_otp, "234567890123");
        type(activity, R.id.edt_captcha_aadharVerify_otp, "XXXXX");
        click(activity, R.id.btn_proceed_aadharVerify_otp);
        assertTrue(dialogShowing("Error").contains("Invalid Captcha"));
        clickInDialog("OK");

        type(activity, R.id.edt_captcha_aadharVerify_otp, IdentityEndpoints.captchaOf(backend, activity.sessionId));
        click(activity, R.id.btn_proceed_aadharVerify_otp);
        dialogShowing("OTP sent");
        View otp = latestDialog().getWindow().getDecorView();
        type(otp, R.id.edt_otp_aadharDownloadOTP_dia, "000000");
        click(otp, R.id.btn_verify_aadharDownloadOTP_dia);
        confirm();
        assertTrue(dialogShowing("Error").contains("Invalid OTP"));
    }
}
