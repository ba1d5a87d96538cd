package com.renrilio.renrilio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.android.material.textfield.TextInputLayout;
import com.renrilio.renrilio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ui2.CitizenAccountTestBase;

/**
 * Government tile "Loan & Cash Point" (service activated): agent details, the settlement bank (masterbankifsc.aspx),
 * four document photos, then loanandcashpointapi.aspx registers the agent once.
 */
@RunWith(RobolectricTestRunner.class)
public class LoanCashPoint_ActivityTest extends CitizenAccountTestBase {

    private LoanCashPoint_Activity open(MainActivity home) {
        activate("Loan & Cash Point");
        openTile(home, "Government", "Loan & Cash Point");
        LoanCashPoint_Activity loan = nextActivity(home, LoanCashPoint_Activity.class);
        loan.termsDialog.findViewById(R.id.img_close_loanCashPoint_ad).performClick();
        return loan;
    }

    private static void details(LoanCashPoint_Activity loan, String pan) {
        type(loan, R.id.edt_agent_shop_name_loanCashPoint, "Kumar Telecom");
        type(loan, R.id.edt_address_loanCashPoint, "12 Station Road Lucknow");
        type(loan, R.id.edt_aadhar_loanCashPoint, "234567890123");
        type(loan, R.id.edt_pan_number_loanCashPoint, pan);
        type(loan, R.id.edt_banificiary_name_loanCashPoint, "Ravi Kumar");
        type(loan, R.id.edt_banificiary_account_number_loanCashPoint, "30112233445");
        select(loan.bankSpinner, "State Bank of India");
        click(loan, R.id.btn_next_loanCashPoint);
    }

    private static void documents(LoanCashPoint_Activity loan) {
        for (int button : new int[]{R.id.btn_browser_aadhar_front_loanCashPoint, R.id.btn_browser_aadhar_back_loanCashPoint,
                R.id.btn_browser_pancard_loanCashPoint, R.id.btn_browser_passbook_check_photo_loanCashPoint}) {
            click(loan, button);
            chooseItem(0);
            answerWithPhoto(loan, "doc" + button);
        }
        click(loan, R.id.btn_submit_loanCashPoint);
        yes();
    }

    @Test
    public void theAgentIsRegisteredWithTheBankAndDocuments() {
        MainActivity home = (MainActivity) loginRetailer();
        LoanCashPoint_Activity loan = open(home);
        details(loan, "ABCPK1234F");
        assertEquals(View.VISIBLE, view(loan, R.id.lay_document_loanCashPoint).getVisibility());
        assertEquals("SBIN0000001", text(loan, R.id.edt_ifsc_loanCashPoint));
        documents(loan);
        dialogShowing("Loan & Cash Point registration LCP");
        assertTrue(backend.calls.stream().anyMatch(c -> c.startsWith("loanandcashpointapi.aspx")));
    }

    @Test
    public void missingDetailsOrPhotosStopTheFormAndABadPanOrASecondRegistrationIsRefused() {
        MainActivity home = (MainActivity) loginRetailer();
        LoanCashPoint_Activity loan = open(home);
        details(loan, "ABC12");
        assertEquals("Enter 10-Digit PAN Number",
                String.valueOf(((TextInputLayout) view(loan, R.id.til_pan_number_loanCashPoint)).getError()));
        details(loan, "1234567890");
        click(loan, R.id.btn_submit_loanCashPoint);
        waitFor("the photo error", () -> texts(loan.getWindow().getDecorView()).contains("Select Aadhar Card Front Photo"));
        documents(loan);
        dialogShowing("Invalid PAN Number");

        details(loan, "ABCPK1234F");
        documents(loan);
        dialogShowing("Loan & Cash Point registration LCP");
        documents(loan);
        dialogShowing("Already Registered for Loan & Cash Point");
    }
}
