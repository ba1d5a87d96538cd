package com.renrilio.renrilio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.renrilio.renrilio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;

import backend.State;

/** AEPS (NSDL Bank): Banking tile -> device -> cash deposit (paid from the wallet) -> fingerprint -> receipt. */
@RunWith(RobolectricTestRunner.class)
public class AEPS_NSDLBank_ActivityTest extends AepsTestBase {

    @Test
    public void cashDepositIsPaidFromTheWalletAndRefusedWhenTheWalletIsShort() {
        AEPS_NSDLBank_Activity aeps = nextActivity(openBankingTile("AEPS (NSDL Bank)"), AEPS_NSDLBank_Activity.class);
        assertEquals("AEPS (NSDL Bank)", text(aeps, R.id.txt_title_aeps));
        pickDevice(R.id.lay_mantra_device);
        State.Member member = backend.state.byId("RT1001");

        // the wallet holds 5000.00: the express deposit refuses 6000
        fillAndSubmit(aeps, "Cash Deposit", "Canara Bank", AADHAR, "6000");
        yes();
        answerCapture(aeps, "com.mantra.rdservice");
        waitForDialogText("Insufficient wallet balance");
        assertEquals(0, member.wallet.compareTo(new BigDecimal("5000.00")));
        assertTrue(backend.calls.stream().noneMatch(c -> c.startsWith("nsdlaepstransaction.aspx")));

        type(aeps, R.id.edt_amount_aeps, "1500");
        click(aeps, R.id.btn_submit_aeps);
        yes();
        answerCapture(aeps, "com.mantra.rdservice");
        waitForDialogText("Transaction Successful");
        assertEquals("2623.00", text(latestDialog().getWindow().getDecorView(), R.id.txt_balance_aeps_receipt));
        assertEquals(0, member.wallet.compareTo(new BigDecimal("3500.00")));
        assertEquals("AEPS Cash Deposit", backend.state.transactions.get(backend.state.transactions.size() - 1).type);
    }
}
