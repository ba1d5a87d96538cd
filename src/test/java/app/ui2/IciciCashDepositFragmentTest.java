package app.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.google.android.material.textfield.TextInputLayout;
import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.AepsTestBase;
import com.renrilio.renrilio.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.util.Map;

import backend.State;

/** ICICI Cash Deposit: Banking tile -> form -> the customer's OTP -> pay -> receipt; paid from the wallet. */
@RunWith(RobolectricTestRunner.class)
public class IciciCashDepositFragmentTest extends AepsTestBase {

    /** The OTP the bank sent to the customer's mobile (kept by the stand-in with the pending deposit). */
    private String customerOtp(State.Member member) {
        for (Map.Entry<String, String> e : member.extra.entrySet()) {
            if (e.getKey().startsWith("icici_cd:")) {
                return e.getValue().split("\\|", -1)[3];
            }
        }
        throw new AssertionError("no deposit waits for its OTP");
    }

    @Test
    public void theDepositIsPaidFromTheWalletAfterTheCustomersOtp() {
        Activity home = openBankingTile("ICICI Cash Deposit");
        IciciCashDepositFragment deposit = (IciciCashDepositFragment) shown((MainActivity) home, R.id.uiContainer);
        View screen = deposit.requireView();
        State.Member member = backend.state.byId("RT1001");

        click(screen, R.id.btn_process);
        assertEquals("Please Enter Mobile Number", String.valueOf(((TextInputLayout) view(screen, R.id.til_mobile_number)).getError()));
        type(screen, R.id.edt_mobile_number, CUSTOMER);
        type(screen, R.id.edt_account_number, "001201234567");
        type(screen, R.id.edt_amount, "2500");
        click(screen, R.id.btn_process);
        yes();
        waitFor("the OTP dialog", () -> latestDialog().findViewById(R.id.edt_otp_icici_cash_deposit) != null);
        View otp = latestDialog().getWindow().getDecorView();

        type(otp, R.id.edt_otp_icici_cash_deposit, "000000");
        click(otp, R.id.btn_otp_verify_icici_cd);
        waitForDialogText("Invalid OTP");
        type(otp, R.id.edt_otp_icici_cash_deposit, customerOtp(member));
        click(otp, R.id.btn_otp_verify_icici_cd);
        waitFor("the pay step", () -> view(otp, R.id.lay_pay_otp_verify_icici_cd).isShown());
        click(otp, R.id.btn_pay_otp_verify_icici_cd);
        yes();

        waitFor("the receipt", () -> latestDialog().findViewById(R.id.txt_rrn_number_icici_cd) != null);
        View receipt = latestDialog().getWindow().getDecorView();
        assertEquals("\u20b9 2500", text(receipt, R.id.txt_transcation_amount_icici_cd));
        assertEquals("001201234567", text(receipt, R.id.txt_account_number_icici_cd));
        assertEquals("A/c Holder XXXX4567", text(receipt, R.id.txt_beneficiary_name_icici_cd));
        assertEquals(0, member.wallet.compareTo(new BigDecimal("2500.00")));
        State.Txn txn = backend.state.transactions.get(backend.state.transactions.size() - 1);
        assertEquals("ICICI Cash Deposit", txn.type);
        assertTrue(text(receipt, R.id.txt_rrn_number_icici_cd).equals(txn.fields.get("Rrn")));
    }
}
