package com.renrilio.renrilio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.google.android.material.textfield.TextInputLayout;
import com.renrilio.renrilio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.util.AppUtils;
import backend.State;

/** AEPS (ICICI Bank): the Banking tile -> device -> form -> fingerprint -> the bank's answer -> receipt. */
@RunWith(RobolectricTestRunner.class)
public class AEPSActivityTest extends AepsTestBase {

    @Test
    public void cashWithdrawalPaysFromTheCustomersAccountAndCreditsTheAepsWallet() {
        Activity home = openBankingTile("AEPS (ICICI Bank)");
        AEPSActivity aeps = nextActivity(home, AEPSActivity.class);
        assertEquals("AEPS (ICICI Bank)", text(aeps, R.id.txt_title_aeps));
        pickDevice(R.id.lay_mantra_device);
        assertEquals("Mantra", text(aeps, R.id.txt_device_name_aeps));

        fillAndSubmit(aeps, "Cash Withdrawal", "State Bank of India", AADHAR, "500");
        yes();
        answerCapture(aeps, "com.mantra.rdservice");

        waitForDialogText("Transaction Successful");
        // the account opened with 1123.00; 500 withdrawn
        assertEquals("623.00", text(latestDialog().getWindow().getDecorView(), R.id.txt_balance_aeps_receipt));
        assertEquals("XXXXXXXX0123", text(latestDialog().getWindow().getDecorView(), R.id.txt_aadhar_aeps_receipt));
        State.Member member = backend.state.byId("RT1001");
        assertEquals("500.00", member.extra.get("aeps_wallet"));
        assertEquals(0, member.wallet.compareTo(new java.math.BigDecimal("5000.00")));
        State.Txn txn = backend.state.transactions.get(backend.state.transactions.size() - 1);
        assertEquals("AEPS Cash Withdrawal", txn.type);
        assertEquals("ICICI Bank", txn.fields.get("Aeps_Type"));
        assertTrue(backend.calls.stream().anyMatch(c -> c.startsWith("aepstransaction.aspx")));
    }

    @Test
    public void theFormChecksTheAadhaarAndTheBankRefusesMoreThanTheAccountHolds() {
        AEPSActivity aeps = nextActivity(openBankingTile("AEPS (ICICI Bank)"), AEPSActivity.class);
        pickDevice(R.id.lay_mantra_device);
        TextInputLayout aadhar = (TextInputLayout) view(aeps, R.id.til_aadhar_aeps);

        fillAndSubmit(aeps, "Cash Withdrawal", "State Bank of India", "", "500");
        assertEquals("Enter 12 digit Aadhar Number", String.valueOf(aadhar.getError()));
        type(aeps, R.id.edt_aadhar_aeps, "23456789012");
        click(aeps, R.id.btn_submit_aeps);
        assertEquals("Enter 12 digit Aadhar Number", String.valueOf(aadhar.getError()));
        assertFalse("no fingerprint is asked", captureAsked(aeps));

        // 2000 from an account holding 1123.00: the bank refuses, nothing is credited
        type(aeps, R.id.edt_aadhar_aeps, AADHAR);
        type(aeps, R.id.edt_amount_aeps, "2000");
        click(aeps, R.id.btn_submit_aeps);
        yes();
        answerCapture(aeps, "com.mantra.rdservice");
        waitForDialogText("Insufficient balance in customer account");
        assertNull(backend.state.byId("RT1001").extra.get("aeps_wallet"));
        assertTrue(backend.state.transactions.stream().noneMatch(t -> t.type.startsWith("AEPS")));
    }

    @Test
    public void aPendingWithdrawalIsCompletedByTheStatusCheck() {
        AEPSActivity aeps = nextActivity(openBankingTile("AEPS (ICICI Bank)"), AEPSActivity.class);
        pickDevice(R.id.lay_morpho_device);
        fillAndSubmit(aeps, "Cash Withdrawal", "Union Bank of India", AADHAR, "300");
        yes();
        answerCapture(aeps, "com.scl.rdservice");

        waitForDialogText("Transaction pending at Union Bank of India");
        String id = backend.state.transactions.get(backend.state.transactions.size() - 1).id;
        assertEquals(id, text(latestDialog().getWindow().getDecorView(), R.id.txt_transaction_id_aeps_pending));
        assertNull("nothing credited while pending", backend.state.byId("RT1001").extra.get("aeps_wallet"));

        latestDialog().findViewById(R.id.btn_check_status_aeps_pending).performClick();
        waitForDialogText("Transaction Successful, RRN");
        assertEquals("300.00", backend.state.byId("RT1001").extra.get("aeps_wallet"));
        assertEquals("", aeps.transactionId);
    }

    @Test
    public void balanceEnquiryThenMiniStatementListTheWithdrawal() {
        AEPSActivity aeps = nextActivity(openBankingTile("AEPS (ICICI Bank)"), AEPSActivity.class);
        pickDevice(R.id.lay_mantra_device);
        fillAndSubmit(aeps, "Cash Withdrawal", "HDFC Bank", AADHAR, "100");
        yes();
        answerCapture(aeps, "com.mantra.rdservice");
        waitForDialogText("Transaction Successful");
        latestDialog().findViewById(R.id.btn_close_aeps_receipt).performClick();

        fillAndSubmit(aeps, "Balance Enquiry", "HDFC Bank", AADHAR, null);
        assertEquals(android.view.View.GONE, view(aeps, R.id.til_amount_aeps).getVisibility());
        yes();
        answerCapture(aeps, "com.mantra.rdservice");
        waitForDialogText("1023.00");
        latestDialog().findViewById(R.id.btn_close_aeps_receipt).performClick();

        fillAndSubmit(aeps, "Mini Statement", "HDFC Bank", AADHAR, null);
        yes();
        answerCapture(aeps, "com.mantra.rdservice");
        waitForDialogText("OPENING BALANCE");
        String rows = String.join("\n", dialogTexts());
        assertTrue(rows, rows.contains("Dr  100.00  AEPS CASH WDL"));
        assertFalse("a mini statement has no receipt to print",
                latestDialog().findViewById(R.id.btn_print_aeps_receipt).isShown());
    }

    @Test
    public void theReceiptPrintsOnlyAfterThePrinterLicenceCheckWhichRefuses() {
        AEPSActivity aeps = nextActivity(openBankingTile("AEPS (ICICI Bank)"), AEPSActivity.class);
        pickDevice(R.id.lay_mantra_device);
        fillAndSubmit(aeps, "Cash Withdrawal", "State Bank of India", AADHAR, "200");
        yes();
        answerCapture(aeps, "com.mantra.rdservice");
        waitForDialogText("Transaction Successful");

        shadowOf(android.bluetooth.BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        AppUtils.printerAddress = "00:11:22:33:44:55"; // the printer picked in BluetoothList_Activity
        try {
            latestDialog().findViewById(R.id.btn_print_aeps_receipt).performClick();
            yes();
            waitForDialogText("Error");
            assertTrue(backend.calls.stream().anyMatch(c -> c.startsWith("checkprinterapi.aspx?memberid=RT1001&printer=00:11:22:33:44:55")));
        } finally {
            AppUtils.printerAddress = "";
        }
    }

    @Test
    public void aMemberWithoutAepsRegistrationIsOnboardedFirst() {
        backend.state.byId("RT1001").extra.put("kyc", "New Registration");
        AEPSActivity kyc = nextActivity(openBankingTile("AEPS (ICICI Bank)"), AEPSActivity.class);
        assertEquals("New Registration", kyc.kycType);
        waitFor("the profile", () -> text(kyc, R.id.txt_name_aeps_kyc).equals("Ravi Kumar"));
        select(kyc, R.id.sp_bank_aeps_kyc, "Punjab National Bank");
        type(kyc, R.id.edt_account_aeps_kyc, "10020030040");
        type(kyc, R.id.edt_pan_aeps_kyc, "ABCDE123");
        type(kyc, R.id.edt_aadhar_aeps_kyc, AADHAR);
        click(kyc, R.id.btn_submit_aeps_kyc);
        assertEquals("Enter PAN Number", String.valueOf(((TextInputLayout) view(kyc, R.id.til_pan_aeps_kyc)).getError()));

        type(kyc, R.id.edt_pan_aeps_kyc, "ABCDE1234F");
        click(kyc, R.id.btn_submit_aeps_kyc);
        waitForDialogText("KYC pending approval");
        assertEquals("Pending", backend.state.byId("RT1001").extra.get("kyc"));
        assertTrue(backend.state.byId("RT1001").extra.get("aeps_registration").startsWith("Punjab National Bank|PUNB0000100|10020030040|ABCDE1234F"));
    }
}
