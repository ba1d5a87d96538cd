package app.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.renrilio.renrilio.PaymentTestCase;
import com.renrilio.renrilio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;

/** Wallet to wallet: find the receiving member, then move the amount with the OTP. */
@RunWith(RobolectricTestRunner.class)
public class WalletToWalletFragmentTest extends PaymentTestCase {

    private View walletToWallet(Activity home) {
        waitFor("the wallet to wallet screen", () -> screen(home) instanceof WalletToWalletFragment);
        return screen(home).requireView();
    }

    @Test
    public void transferToTheDistributorDebitsTheRetailerAndCreditsTheDistributor() {
        Activity home = openBankingTile("Wallet To Wallet");
        View wtw = walletToWallet(home);
        type(wtw, R.id.edt_agent_id_wtw, "DT2001");
        click(wtw, R.id.btn_proceed_wtw);
        waitFor("the agent", () -> text(wtw, R.id.txt_agent_name_wtw).equals("Agent Name :- Dinesh Shah"));
        type(wtw, R.id.edt_amount_wtw, "500");
        click(wtw, R.id.btn_proceed_agent_detail_wtw);
        press("Yes");
        typeInDialog(R.id.edt_otp_wtw_dialog, retailer().extra.get("otp:wtw"));
        pressId(R.id.btn_pay_otp_wtw_dialog);
        press("Yes");
        dialogWith("500.00 transferred to Dinesh Shah (DT2001)");
        assertEquals(new BigDecimal("4500.00"), retailer().wallet);
        assertEquals(new BigDecimal("25500.00"), distributor().wallet);
        assertTrue(backend.calls.toString(), backend.calls.stream().anyMatch(c -> c.startsWith("w_t_w_t.aspx?memberid=") && c.endsWith("&statustype=9"))
                && backend.calls.stream().noneMatch(c -> c.startsWith("w_t_w_t.aspx") && c.contains("pass=")));   // the passwords go in the form body
    }

    @Test
    public void anUnknownAgentAnEmptyIdOrAShortBalanceIsRefused() {
        Activity home = openBankingTile("Wallet To Wallet");
        View wtw = walletToWallet(home);
        click(wtw, R.id.btn_proceed_wtw);
        assertEquals("Please Enter Agent ID", ((com.google.android.material.textfield.TextInputLayout)
                view(wtw, R.id.til_agent_id_wtw)).getError().toString());
        assertTrue(backend.calls.stream().noneMatch(c -> c.startsWith("w_t_w_t.aspx")));

        type(wtw, R.id.edt_agent_id_wtw, "RT9999");
        click(wtw, R.id.btn_proceed_wtw);
        dialogWith("Agent ID RT9999 Not Found");
        press("OK");

        type(wtw, R.id.edt_agent_id_wtw, "DT2001");
        click(wtw, R.id.btn_proceed_wtw);
        waitFor("the agent", () -> text(wtw, R.id.txt_agent_name_wtw).contains("Dinesh Shah"));
        type(wtw, R.id.edt_amount_wtw, "6000");
        click(wtw, R.id.btn_proceed_agent_detail_wtw);
        press("Yes");
        dialogWith("Insufficient Balance");
        assertEquals(new BigDecimal("5000.00"), retailer().wallet);
    }
}
