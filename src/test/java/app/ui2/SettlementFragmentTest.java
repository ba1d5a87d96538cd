package app.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;

import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.AepsTestBase;
import com.renrilio.renrilio.activity.HistoryActivity;
import com.renrilio.renrilio.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.util.AppUtils;
import backend.State;

/**
 * "Move To Bank": the AEPS wallet is settled to a beneficiary's bank account (customer registration, beneficiary,
 * charges, OTP, transfer), and the AEPS Settlement History lists it.
 */
@RunWith(RobolectricTestRunner.class)
public class SettlementFragmentTest extends AepsTestBase {

    /** Move To Bank without e-KYC: the E-KYC dialog, whose Ignore opens the settlement screen. */
    private SettlementFragment openMoveToBank(Activity home) {
        waitForDialogText("E-KYC Pending");
        no();
        return (SettlementFragment) shown((MainActivity) home, R.id.uiContainer);
    }

    private static void pressButton(Dialog dialog, String button) {
        for (View v : all(dialog.getWindow().getDecorView())) {
            if (v instanceof Button && ((Button) v).getText().toString().equals(button)) {
                v.performClick();
                settle();
                return;
            }
        }
        throw new AssertionError("no button " + button);
    }

    private static java.util.List<View> all(View v) {
        java.util.List<View> out = new java.util.ArrayList<>();
        out.add(v);
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                out.addAll(all(((android.view.ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }

    @Test
    public void theAepsWalletMovesToANewBeneficiaryWithTheOtpAndTheHistoryListsIt() {
        State.Member member = backend.state.byId("RT1001");
        member.extra.put("aeps_wallet", "2000.00"); // earlier AEPS withdrawals
        AppUtils.ekycStatus = "";
        Activity home = openBankingTile("Move To Bank");
        int before = backend.calls.size();
        SettlementFragment settlement = openMoveToBank(home);
        View screen = settlement.requireView();

        waitForDialogText("Customer not Register.");
        pressButton(latestDialog(), "Register");
        waitForDialogText("Customer Ravi Kumar registered");
        assertTrue(member.extra.get("paytm_customer").startsWith("Ravi Kumar|9876543210"));

        select(home, R.id.sp_bank, "State Bank of India");
        assertEquals("SBIN0000001", text(screen, R.id.edt_ifse_code));
        // opening the screen sends the passwords of the profile and the bank list in the form body, not the address
        java.util.List<String> calls = backend.calls.stream().skip(before).collect(java.util.stream.Collectors.toList());
        assertTrue(calls.toString(), calls.stream().anyMatch(c -> c.startsWith("profile.aspx?ClientIDs="))
                && calls.stream().anyMatch(c -> c.startsWith("masterbankifsc.aspx?MobileNo="))
                && calls.stream().noneMatch(c -> (c.startsWith("profile.aspx") || c.startsWith("masterbankifsc.aspx")) && c.contains("pass=")));
        type(screen, R.id.edt_account_number, "30012345678");
        type(screen, R.id.edt_account_holder_name, "Ravi Kumar");
        click(screen, R.id.btn_add_beneficiary);
        yes();
        waitFor("the beneficiary", () -> texts(screen).contains("30012345678"));

        view(screen, R.id.btn_move_to_bank_beneficiary_settlement).performClick();
        View amount = latestDialog().getWindow().getDecorView();
        type(amount, R.id.edt_amount_settlement, "1000");
        click(amount, R.id.btn_proceed_settlement);
        waitFor("the charges", () -> text(amount, R.id.txt_total_amount_settlement).equals("1005.00"));
        assertEquals("5.00", text(amount, R.id.edt_commission_settlement));
        click(amount, R.id.btn_send_otp_settlement);
        waitFor("the OTP dialog", () -> latestDialog().findViewById(R.id.edt_otp_settlement) != null);
        View otp = latestDialog().getWindow().getDecorView();
        type(otp, R.id.edt_otp_settlement, RETAILER_OTP);
        click(otp, R.id.btn_verify_otp_settlement);
        waitForDialogText("Rs 1000.00 moved to A/c 30012345678");
        assertEquals("995.00", member.extra.get("aeps_wallet"));

        HistoryActivity hub = openReport(home, "AEPS Settlement History");
        View history = shown(hub, R.id.fram_layout).requireView();
        waitFor("the settlement row", () -> texts(laidOut(history)).contains("Account Number : 30012345678"));
        assertTrue(texts(history).contains("1000.00/-"));
    }

    @Test
    public void theChargesAreRefusedBeyondTheAepsWalletAndAWrongOtpMovesNothing() {
        State.Member member = backend.state.byId("RT1001");
        member.extra.put("aeps_wallet", "500.00");
        member.extra.put("paytm_customer", "Ravi Kumar|9876543210||");
        member.extra.put("paytm_beneficiaries", "Ravi Kumar|30012345678|SBIN0000001|BEN1");
        AppUtils.ekycStatus = "";
        SettlementFragment settlement = openMoveToBank(openBankingTile("Move To Bank"));
        View screen = settlement.requireView();
        waitFor("the beneficiary", () -> texts(screen).contains("30012345678"));

        view(screen, R.id.btn_move_to_bank_beneficiary_settlement).performClick();
        Dialog amountDialog = latestDialog();
        View amount = amountDialog.getWindow().getDecorView();
        type(amount, R.id.edt_amount_settlement, "500");
        click(amount, R.id.btn_proceed_settlement);
        waitForDialogText("Insufficient AEPS wallet balance (Rs 500.00)");

        type(amount, R.id.edt_amount_settlement, "400");
        click(amount, R.id.btn_proceed_settlement);
        waitFor("the charges", () -> text(amount, R.id.txt_total_amount_settlement).equals("405.00"));
        click(amount, R.id.btn_send_otp_settlement);
        waitFor("the OTP dialog", () -> latestDialog().findViewById(R.id.edt_otp_settlement) != null);
        View otp = latestDialog().getWindow().getDecorView();
        type(otp, R.id.edt_otp_settlement, "000000");
        click(otp, R.id.btn_verify_otp_settlement);
        waitForDialogText("Invalid OTP");
        assertEquals("500.00", member.extra.get("aeps_wallet"));
    }
}
