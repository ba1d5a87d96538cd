package com.renrilio.renrilio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.google.android.material.textfield.TextInputLayout;
import com.renrilio.renrilio.AppTestCase;
import com.renrilio.renrilio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTestCase {

    @Test
    public void retailerLogsInWithPasswordAndOtpAndSeesTheWalletBalanceTheBackendHolds() {
        Activity home = loginRetailer();
        assertTrue(home instanceof MainActivity);
        click(home, R.id.txt_view_balance_service);
        waitFor("the balance", () -> text(home, R.id.txt_total_balance_service).contains("5000.00"));
    }

    @Test
    public void aPasswordWithAnAmpersandReachesTheServerWholeInTheFormBodyNotTheAddress() {
        backend.state.byMobile(RETAILER).password = "retail&123";
        assertTrue(login(RETAILER, "retail&123", RETAILER_TPIN, RETAILER_OTP) instanceof MainActivity);
        assertTrue(backend.calls.toString(), backend.calls.stream().anyMatch(c -> c.startsWith("loginapi.aspx?ClientIDs=179&mobileno="))
                && backend.calls.stream().noneMatch(c -> c.startsWith("loginapi.aspx") && c.contains("password=")));
    }

    @Test
    public void distributorLandsOnTheDistributorHome() {
        Activity home = loginDistributor();
        assertTrue(home instanceof MainDistributerActivity);
        assertTrue(backend.calls.stream().anyMatch(c -> c.startsWith("checkotplogin.aspx") && c.contains("MobileNo=" + DISTRIBUTOR)));
        // the typed T-PIN goes in the body, not the address
        assertTrue(backend.calls.toString(), backend.calls.stream().noneMatch(c -> c.startsWith("checkotplogin.aspx") && c.contains("Tpass=")));
    }

    @Test
    public void anEmptyOrShortMobileNumberIsRefusedWithoutAskingTheServer() {
        FirstActivity first = launch();
        TextInputLayout layout = (TextInputLayout) view(first, R.id.til_mobile_number_ui);
        click(first, R.id.btn_login_3);
        assertEquals("Please Enter Mobile Number", String.valueOf(layout.getError()));
        type(first, R.id.edt_mobile_number_ui, "987654321");
        click(first, R.id.btn_login_3);
        assertEquals("Please Enter 10-Digit Mobile Number", String.valueOf(layout.getError()));
        settle();
        assertFalse(backend.calls.stream().anyMatch(c -> c.startsWith("mobileverifyapi.aspx")));
        assertNull(fragment(first, "Login"));
    }

    @Test
    public void aWrongPasswordShowsTheServersMessageAndNoOtpDialog() {
        FirstActivity first = launch();
        type(first, R.id.edt_mobile_number_ui, RETAILER);
        click(first, R.id.btn_login_3);
        waitFor("the password screen", () -> fragment(first, "Login") != null && fragment(first, "Login").isResumed());
        View login = fragment(first, "Login").requireView();
        click(login, R.id.btn_login_3);
        assertEquals("*Please Enter Password", String.valueOf(((TextInputLayout) view(login, R.id.textInputLayout1_3)).getError()));
        type(login, R.id.editText1_3, "wrong@123");
        click(login, R.id.btn_login_3);
        waitFor("the refusal", () -> latestDialog() != null && latestDialog().isShowing()
                && texts(latestDialog().getWindow().getDecorView()).contains("Invalid Password"));
        assertNull(latestDialog().findViewById(R.id.edt_otp_login_otp));
    }

    @Test
    public void aWrongOtpKeepsTheMemberOnTheLoginScreen() {
        FirstActivity first = launch();
        type(first, R.id.edt_mobile_number_ui, RETAILER);
        click(first, R.id.btn_login_3);
        waitFor("the password screen", () -> fragment(first, "Login") != null && fragment(first, "Login").isResumed());
        View login = fragment(first, "Login").requireView();
        type(login, R.id.editText1_3, RETAILER_PASSWORD);
        click(login, R.id.btn_login_3);
        waitFor("the OTP dialog", () -> latestDialog() != null && latestDialog().findViewById(R.id.edt_otp_login_otp) != null);
        Dialog otpDialog = latestDialog();
        type(otpDialog.getWindow().getDecorView(), R.id.edt_tpass_login_otp, RETAILER_TPIN);
        click(otpDialog.getWindow().getDecorView(), R.id.btn_verify_login_otp);
        assertEquals("Please Enter OTP", String.valueOf(((TextInputLayout) otpDialog.findViewById(R.id.til_otp_login_otp)).getError()));
        type(otpDialog.getWindow().getDecorView(), R.id.edt_otp_login_otp, "000000");
        click(otpDialog.getWindow().getDecorView(), R.id.btn_verify_login_otp);
        waitFor("the refusal", () -> latestDialog() != otpDialog && latestDialog().isShowing()
                && texts(latestDialog().getWindow().getDecorView()).contains("Invalid OTP"));
        assertNull(org.robolectric.Shadows.shadowOf(first).getNextStartedActivity());
        assertFalse(first.prefs.getBoolean("isLogged", false));
    }

    @Test
    public void aFailedNumberCheckClosesItsLoader() {
        FirstActivity first = launch();
        backend.on("Mobileverifyapi.aspx", call -> {
            throw new IllegalStateException("verification service down");
        });
        type(first, R.id.edt_mobile_number_ui, RETAILER);
        click(first, R.id.btn_login_3);
        Dialog loader = latestDialog();
        assertNotNull(loader.findViewById(R.id.gif_img_custom_loader));
        waitFor("the loader to close", () -> !loader.isShowing());
        assertNull(fragment(first, "Login"));
    }
}
