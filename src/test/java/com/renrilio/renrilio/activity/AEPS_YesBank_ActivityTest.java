package com.renrilio.renrilio.activity;

import static org.junit.Assert.assertEquals;

import com.renrilio.renrilio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.State;

/** AEPS (YES Bank): Banking tile -> device -> Aadhaar Pay -> fingerprint -> receipt. */
@RunWith(RobolectricTestRunner.class)
public class AEPS_YesBank_ActivityTest extends AepsTestBase {

    @Test
    public void aadhaarPayIsPaidFromTheCustomersAccountIntoTheAepsWallet() {
        AEPS_YesBank_Activity aeps = nextActivity(openBankingTile("AEPS (YES Bank)"), AEPS_YesBank_Activity.class);
        assertEquals("AEPS (YES Bank)", text(aeps, R.id.txt_title_aeps));
        pickDevice(R.id.lay_startek_device);
        fillAndSubmit(aeps, "Aadhar Pay", "Bank of Baroda", AADHAR, "250");
        yes();
        answerCapture(aeps, "com.acpl.registersdk");

        waitForDialogText("Transaction Successful");
        assertEquals("873.00", text(latestDialog().getWindow().getDecorView(), R.id.txt_balance_aeps_receipt));
        State.Txn txn = backend.state.transactions.get(backend.state.transactions.size() - 1);
        assertEquals("AEPS Aadhar Pay", txn.type);
        assertEquals("Yes Bank", txn.fields.get("Aeps_Type"));
        assertEquals("250.00", backend.state.byId("RT1001").extra.get("aeps_wallet"));
    }
}
