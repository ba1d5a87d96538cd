package app.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.fingpay.microatmsdk.MicroAtmLoginScreen;
import com.renrilio.renrilio.PaymentTestCase;
import com.renrilio.renrilio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.math.BigDecimal;
import java.util.UUID;

import app.util.AppUtils;

import backend.State;

/**
 * Micro ATM: the FingPay SDK screen (a stand-in answering from the request) reads the card; the app records the
 * result, which credits a withdrawal to the wallet; the receipt prints only after the printer licence check.
 */
@RunWith(RobolectricTestRunner.class)
public class MicroAtmFragmentTest extends PaymentTestCase {

    private View microAtm(Activity home) {
        waitFor("the micro ATM screen", () -> screen(home) instanceof MicroAtmFragment);
        return screen(home).requireView();
    }

    /** A cash withdrawal of 500 that the SDK answers, up to its receipt; returns the request the SDK got. */
    private ShadowActivity.IntentForResult withdraw500(Activity home) {
        View atm = microAtm(home);
        click(atm, R.id.rb_cw);
        type(atm, R.id.edt_mobile_number_cw_micro_atm, "9811100011");
        type(atm, R.id.edt_amount_cw_micro_atm, "500");
        type(atm, R.id.edt_remark_cw_micro_atm, "Cash");
        click(atm, R.id.btn_proceed_cw_micro_atm);
        press("Yes");
        ShadowActivity.IntentForResult sdk = startedForResult(home, MicroAtmLoginScreen.class);
        answer(home, sdk, MicroAtmLoginScreen.class);
        dialogHaving(R.id.txt_transcation_amount_cw_micro_atm);
        return sdk;
    }

    @Test
    public void aCashWithdrawalThroughTheSdkIsRecordedCreditedAndItsReceiptAsksForAPrinter() {
        pairedPrinter();
        Activity home = openBankingTile("Micro ATM");
        ShadowActivity.IntentForResult sdk = withdraw500(home);
        assertEquals(2, sdk.intent.getIntExtra("TYPE", 0));
        assertEquals("500", sdk.intent.getStringExtra("AMOUNT"));

        assertEquals("500.0", ((android.widget.TextView) dialogHaving(R.id.txt_transcation_amount_cw_micro_atm).findViewById(R.id.txt_transcation_amount_cw_micro_atm)).getText().toString());
        waitFor("the record", () -> retailer().wallet.compareTo(new BigDecimal("5500.00")) == 0);
        assertTrue(backend.calls.toString(), backend.calls.stream().anyMatch(c -> c.startsWith("microatmrecordapi.aspx?memberid="))
                && backend.calls.stream().noneMatch(c -> c.startsWith("microatmrecordapi.aspx") && c.contains("tpass=")));   // it goes in the form body
        State.Txn t = backend.state.transactions.get(backend.state.transactions.size() - 1);
        assertEquals("WDLS", t.fields.get("Trans_Type"));
        assertEquals(sdk.intent.getStringExtra("TXN_ID"), t.fields.get("txnid"));

        pressId(R.id.btn_print_cw_micro_atm);                // no printer chosen yet: the printer list opens
        choosePrinter(home);
        pressId(R.id.btn_print_cw_micro_atm);
        press("Yes");
        dialogWith("Printer not registered");               // the licence check refuses: nothing is printed
    }

    @Test
    public void theFormChecksMobileAndAmountAndAFailedCardReadIsRecordedWithoutCredit() {
        Activity home = openBankingTile("Micro ATM");
        View atm = microAtm(home);
        click(atm, R.id.rb_cw);
        type(atm, R.id.edt_mobile_number_cw_micro_atm, "98111");
        click(atm, R.id.btn_proceed_cw_micro_atm);
        assertEquals("Enter 10-Digit Mobile Number", ((com.google.android.material.textfield.TextInputLayout)
                view(atm, R.id.til_mobile_number_cw_micro_atm)).getError().toString());
        type(atm, R.id.edt_mobile_number_cw_micro_atm, "9811100011");
        type(atm, R.id.edt_amount_cw_micro_atm, "0");
        click(atm, R.id.btn_proceed_cw_micro_atm);
        assertEquals("Enter Amount", ((com.google.android.material.textfield.TextInputLayout)
                view(atm, R.id.til_amount_cw_micro_atm)).getError().toString());

        type(atm, R.id.edt_amount_cw_micro_atm, "999999");             // more than the card holds
        type(atm, R.id.edt_remark_cw_micro_atm, "Cash");
        click(atm, R.id.btn_proceed_cw_micro_atm);
        press("Yes");
        answer(home, startedForResult(home, MicroAtmLoginScreen.class), MicroAtmLoginScreen.class);
        dialogWith("Insufficient funds");
        waitFor("the record", () -> backend.state.transactions.stream().anyMatch(x -> x.type.equals("Micro ATM")));
        assertEquals("Failed", backend.state.transactions.get(backend.state.transactions.size() - 1).status);
        assertEquals(new BigDecimal("5000.00"), retailer().wallet);
        assertTrue(backend.calls.stream().anyMatch(c -> c.startsWith("microatmjson.aspx")));
    }

    @Test
    public void aPrinterThatCannotBeReachedEndsTheConnectingDialogAndIsNotMarkedConnected() throws Exception {
        // the printer is switched off: connecting its socket fails
        pairedPrinter().createRfcommSocketToServiceRecord(UUID.randomUUID()).close();
        Activity home = openBankingTile("Micro ATM");
        withdraw500(home);
        pressId(R.id.btn_print_cw_micro_atm);
        choosePrinter(home);
        MicroAtmFragment atm = (MicroAtmFragment) screen(home);
        waitFor("the connecting dialog to close", () -> !atm.connectDialog.isShowing());
        assertEquals("No", AppUtils.printerConnected);
    }
}
