package com.renrilio.renrilio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.renrilio.renrilio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Airtel AEPS: Banking tile -> device -> balance enquiry -> fingerprint -> receipt. */
@RunWith(RobolectricTestRunner.class)
public class AEPS_Airtel_ActivityTest extends AepsTestBase {

    @Test
    public void balanceEnquiryShowsTheAccountBalanceTheBankHolds() {
        aepsTransaction("airtelaepstransaction.aspx", "Cash Deposit", "607396", AADHAR, "77");
        AEPS_Airtel_Activity aeps = nextActivity(openBankingTile("Airtel AEPS"), AEPS_Airtel_Activity.class);
        assertEquals("Airtel AEPS", text(aeps, R.id.txt_title_aeps));
        pickDevice(R.id.lay_precision_device);
        fillAndSubmit(aeps, "Balance Enquiry", "Canara Bank", AADHAR, null);
        yes();
        answerCapture(aeps, "com.precision.pb510.rdservice");

        // 1123.00 opening + 77 deposited
        waitForDialogText("Transaction Successful");
        assertEquals("1200.00", text(latestDialog().getWindow().getDecorView(), R.id.txt_balance_aeps_receipt));
        assertTrue(backend.calls.stream().anyMatch(c -> c.startsWith("airtelaepstransaction.aspx")));
        assertEquals("AEPS Balance Enquiry", backend.state.transactions.get(backend.state.transactions.size() - 1).type);
    }
}
