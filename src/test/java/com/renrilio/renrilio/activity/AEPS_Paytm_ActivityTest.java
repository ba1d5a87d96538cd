package com.renrilio.renrilio.activity;

import static org.junit.Assert.assertEquals;

import com.renrilio.renrilio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.State;

/** Paytm AEPS: Banking tile -> device -> cash withdrawal -> fingerprint -> receipt. */
@RunWith(RobolectricTestRunner.class)
public class AEPS_Paytm_ActivityTest extends AepsTestBase {

    @Test
    public void cashWithdrawalWithASecugenDeviceCreditsTheAepsWallet() {
        AEPS_Paytm_Activity aeps = nextActivity(openBankingTile("Paytm AEPS"), AEPS_Paytm_Activity.class);
        assertEquals("Paytm AEPS", text(aeps, R.id.txt_title_aeps));
        pickDevice(R.id.lay_secugen_device);
        fillAndSubmit(aeps, "Cash Withdrawal", "State Bank of India", AADHAR, "400");
        yes();
        answerCapture(aeps, "com.secugen.rdservice");

        waitForDialogText("Transaction Successful");
        assertEquals("723.00", text(latestDialog().getWindow().getDecorView(), R.id.txt_balance_aeps_receipt));
        State.Txn txn = backend.state.transactions.get(backend.state.transactions.size() - 1);
        assertEquals("Paytm Payments Bank", txn.fields.get("Aeps_Type"));
        assertEquals("400.00", backend.state.byId("RT1001").extra.get("aeps_wallet"));
    }
}
