package com.renrilio.renrilio.activity;

import static org.junit.Assert.assertEquals;

import com.renrilio.renrilio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.State;

/** SBM AEPS: Banking tile -> device -> cash withdrawal -> fingerprint -> receipt. */
@RunWith(RobolectricTestRunner.class)
public class AEPS_SBM_ActivityTest extends AepsTestBase {

    @Test
    public void cashWithdrawalWithAMorphoDeviceShowsTheReceipt() {
        AEPS_SBM_Activity aeps = nextActivity(openBankingTile("SBM AEPS"), AEPS_SBM_Activity.class);
        assertEquals("SBM AEPS", text(aeps, R.id.txt_title_aeps));
        pickDevice(R.id.lay_morpho_device);
        fillAndSubmit(aeps, "Cash Withdrawal", "Punjab National Bank", "345678901234", "1000");
        yes();
        answerCapture(aeps, "com.scl.rdservice");

        waitForDialogText("Transaction Successful");
        // 1000 + 1234 = 2234.00 opening, 1000 withdrawn
        assertEquals("1234.00", text(latestDialog().getWindow().getDecorView(), R.id.txt_balance_aeps_receipt));
        State.Txn txn = backend.state.transactions.get(backend.state.transactions.size() - 1);
        assertEquals("SBM Bank", txn.fields.get("Aeps_Type"));
        assertEquals("1000.00", backend.state.byId("RT1001").extra.get("aeps_wallet"));
    }
}
