package app.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.renrilio.renrilio.PaymentTestCase;
import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.AfterQrScanActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;

/** UPI transfer to a VPA: the name lookup, then the payment with the OTP the stand-in sends. */
@RunWith(RobolectricTestRunner.class)
public class UpiTransferFragmentTest extends PaymentTestCase {

    private View upiScreen(Activity home) {
        waitFor("the UPI screen", () -> screen(home) instanceof UpiTransferFragment);
        return screen(home).requireView();
    }

    /** Looks up a UPI id or number with Google Pay and waits for the payee's name on the payment screen. */
    private AfterQrScanActivity googlePay(Activity home, View upi, String upiId, String payee) {
        click(upi, R.id.rb_google_pay);
        type(upi, R.id.edt_upi_id_upi_transfer_google_pay, upiId);
        click(upi, R.id.btn_proceed_upi_transfer_google_pay);
        press("Yes");
        AfterQrScanActivity pay = nextActivity(home, AfterQrScanActivity.class);
        waitFor("the payee's name", () -> text(pay, R.id.txt_user_name_scan).equals(payee));
        return pay;
    }

    @Test
    public void payingAnotherUpiIdWithTheOtpDebitsTheWalletAndShowsTheReceipt() {
        Activity home = openBankingTile("UPI Transfer");
        View upi = upiScreen(home);
        click(upi, R.id.rb_other_upi);
        type(upi, R.id.edt_upi_id_upi_transfer_other_upi, "anil.kumar@ybl");
        click(upi, R.id.btn_proceed_upi_transfer_other_upi);
        press("Yes");
        AfterQrScanActivity pay = nextActivity(home, AfterQrScanActivity.class);
        waitFor("the payee's name", () -> text(pay, R.id.txt_user_name_scan).equals("Anil Kumar"));
        assertEquals("anil.kumar@ybl", text(pay, R.id.txt_upi_id_scan));
        // the name lookups (here and on the payment screen) send the T-PIN in the form body, not the address
        assertTrue(backend.calls.toString(), backend.calls.stream().anyMatch(c -> c.startsWith("upitoname.aspx?Member_Id="))
                && backend.calls.stream().noneMatch(c -> c.startsWith("upitoname.aspx") && c.contains("Tpass=")));

        type(pay, R.id.edt_amount_upi_pay_after_qr, "250");
        click(pay, R.id.btn_pay_upi_afetr_qr);
        press("Yes");
        typeInDialog(R.id.otp_view_after_qr_scan, retailer().extra.get("otp:upi"));
        pressId(R.id.btn_verify_otp_after_qr_scan);
        press("Yes");

        dialogHaving(R.id.txt_transaction_id_upi_receipt_dialog);
        String txnId = ((android.widget.TextView) dialogHaving(R.id.txt_transaction_id_upi_receipt_dialog).findViewById(R.id.txt_transaction_id_upi_receipt_dialog)).getText().toString();
        assertEquals("UPI Transfer", backend.state.txn(txnId).type);
        assertEquals(new BigDecimal("4750.00"), retailer().wallet);
    }

    @Test
    public void googlePayTriesItsHandlesInTurnAndAnUnknownUpiIdIsRefused() {
        Activity home = openBankingTile("UPI Transfer");
        View upi = upiScreen(home);
        click(upi, R.id.rb_other_upi);
        type(upi, R.id.edt_upi_id_upi_transfer_other_upi, "nobody@ybl");
        click(upi, R.id.btn_proceed_upi_transfer_other_upi);
        press("Yes");
        dialogWith("Invalid UPI ID nobody@ybl");
        press("OK");

        AfterQrScanActivity pay = googlePay(home, upi, "9988776655", "Kiran Stores");   // @okaxis unknown, @okhdfcbank known
        assertEquals("9988776655@okhdfcbank", text(pay, R.id.txt_upi_id_scan));
        assertTrue(backend.calls.stream().anyMatch(c -> c.contains("UPI_ID=9988776655%40okaxis")));
    }

    @Test
    public void theNextGooglePayLookupStartsAgainAtTheFirstHandle() {
        Activity home = openBankingTile("UPI Transfer");
        View upi = upiScreen(home);
        googlePay(home, upi, "9988776655", "Kiran Stores");   // found at the second handle
        AfterQrScanActivity pay = googlePay(home, upi, "shop.gupta@okaxis", "Gupta General Store");
        assertEquals("shop.gupta@okaxis", text(pay, R.id.txt_upi_id_scan));
    }
}
