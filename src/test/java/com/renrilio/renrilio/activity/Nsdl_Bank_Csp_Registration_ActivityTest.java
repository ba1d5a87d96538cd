package com.renrilio.renrilio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.CheckBox;

import com.renrilio.renrilio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;

import app.ui2.CitizenAccountTestBase;

/**
 * Government tile "NSDL Payment Bank - CSP": the charge (nsdlbankcspapi.aspx type 1), personal, bank and device details,
 * seven document photos, then the registration (type 2) that debits the charge from the wallet.
 */
@RunWith(RobolectricTestRunner.class)
public class Nsdl_Bank_Csp_Registration_ActivityTest extends CitizenAccountTestBase {

    private Nsdl_Bank_Csp_Registration_Activity open(MainActivity home) {
        openTile(home, "Government", "NSDL Payment Bank - CSP");
        return nextActivity(home, Nsdl_Bank_Csp_Registration_Activity.class);
    }

    /** The personal step, then the bank step with this account type. */
    private static void personalAndBankDetails(Nsdl_Bank_Csp_Registration_Activity csp, String accountType) {
        type(csp, R.id.edt_first_name_nsdlPaymentBankCsp, "Ravi");
        type(csp, R.id.edt_last_name_nsdlPaymentBankCsp, "Kumar");
        type(csp, R.id.edt_father_name_nsdlPaymentBankCsp, "Suresh Kumar");
        click(csp, R.id.txt_dob_nsdlPaymentBankCsp);
        DatePickerDialog picker = (DatePickerDialog) latestDialog();
        picker.updateDate(1990, 4, 12);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        select(csp.educationSpinner, "Graduate");
        select(csp.genderSpinner, "Male");
        select(csp.stateSpinner, "Uttar Pradesh");
        type(csp, R.id.edt_city_nsdlPaymentBankCsp, "Lucknow");
        type(csp, R.id.edt_pin_code_nsdlPaymentBankCsp, "226028");
        type(csp, R.id.edt_address_nsdlPaymentBankCsp, "12 Station Road");
        click(csp, R.id.btn_next_nsdlPaymentBankCsp);

        select(csp.accountTypeSpinner, accountType);
        type(csp, R.id.edt_account_number_nsdlPaymentBankCsp, "30112233445");
        type(csp, R.id.edt_account_holder_name_nsdlPaymentBankCsp, "Ravi Kumar");
        select(csp.bankSpinner, "State Bank of India");
        type(csp, R.id.edt_number_of_computer_in_your_shop_nsdlPaymentBankCsp, "2");
        ((CheckBox) view(csp, R.id.cb_mantra_nsdlPaymentBankCsp)).setChecked(true);
        click(csp, R.id.btn_next_nsdlPaymentBankCsp);
    }

    private static void register(Nsdl_Bank_Csp_Registration_Activity csp) {
        personalAndBankDetails(csp, "Saving Account");
        for (int button : new int[]{R.id.btn_browser_aadhar_front_nsdlPaymentBankCsp, R.id.btn_browser_aadhar_back_nsdlPaymentBankCsp,
                R.id.btn_browser_profile_photo_nsdlPaymentBankCsp, R.id.btn_browser_shop_inner_photo_nsdlPaymentBankCsp,
                R.id.btn_browser_shop_outer_photo_nsdlPaymentBankCsp, R.id.btn_browser_pancard_nsdlPaymentBankCsp,
                R.id.btn_browser_passbook_check_photo_nsdlPaymentBankCsp}) {
            click(csp, button);
            chooseItem(0);
            answerWithPhoto(csp, "csp" + button);
        }
        click(csp, R.id.btn_submit_nsdlPaymentBankCsp);
        yes();
    }

    @Test
    public void theRegistrationDebitsTheChargeShownOnTheForm() {
        MainActivity home = (MainActivity) loginRetailer();
        Nsdl_Bank_Csp_Registration_Activity csp = open(home);
        waitFor("the charge", () -> text(csp, R.id.txt_amount_charge_nsdlPaymentBankCsp).endsWith("₹ 1499.00"));
        register(csp);
        dialogShowing("NSDL Payments Bank CSP registration submitted");
        assertEquals(new BigDecimal("3501.00"), backend.state.byMobile(RETAILER).wallet);
        assertTrue(backend.calls.toString(), backend.calls.stream().anyMatch(c -> c.startsWith("masterbankifsc.aspx?MobileNo="))
                && backend.calls.stream().noneMatch(c -> c.startsWith("masterbankifsc.aspx") && c.toLowerCase().contains("tpass=")));   // it goes in the form body
    }

    @Test
    public void aShortWalletOrMissingPhotoIsRefused() {
        backend.state.byMobile(RETAILER).wallet = new BigDecimal("1000.00");
        MainActivity home = (MainActivity) loginRetailer();
        Nsdl_Bank_Csp_Registration_Activity csp = open(home);
        click(csp, R.id.btn_submit_nsdlPaymentBankCsp);
        waitFor("the photo error", () -> texts(csp.getWindow().getDecorView()).contains("Select Aadhar Card Front Photo"));
        register(csp);
        dialogShowing("Insufficient Wallet Balance");
        assertEquals(new BigDecimal("1000.00"), backend.state.byMobile(RETAILER).wallet);
        assertTrue(backend.state.transactions.stream().noneMatch(t -> t.type.equals("NSDL CSP Registration")));
    }

    @Test
    public void theAccountTypePlaceholderIsRefused() {
        MainActivity home = (MainActivity) loginRetailer();
        Nsdl_Bank_Csp_Registration_Activity csp = open(home);
        personalAndBankDetails(csp, "Account Type");
        assertEquals(View.GONE, view(csp, R.id.lay_document_nsdlPaymentBankCsp).getVisibility());
        waitFor("the account type error", () -> texts(csp.getWindow().getDecorView()).contains("Select Account Type"));
    }
}
