package com.renrilio.renrilio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.renrilio.renrilio.PaymentTestCase;
import com.renrilio.renrilio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;

import backend.State;

/** Money transfer (DMT): customer lookup and registration, beneficiaries, transfer with OTP. */
@RunWith(RobolectricTestRunner.class)
public class MoneyTransferActivityTest extends PaymentTestCase {

    /** A customer the stand-in's provider knows (dmt_customers.csv) with the beneficiary Mohan Lal. */
    static final String CUSTOMER = "9123456780";

    /** From the Banking tile to the customer's beneficiary list. */
    private BeneficiaryListActivity beneficiariesOf(String customer) {
        Activity home = openBankingTile("Money Transfer");
        if (anyDialogWith("E-KYC Pending")) {
            press("Ignore");
        }
        MoneyTransferActivity lookup = nextActivity(home, MoneyTransferActivity.class);
        type(lookup, R.id.edt_mobile, customer);
        dialogWith("MEMBER LIST");
        press("Member List");
        return nextActivity(lookup, BeneficiaryListActivity.class);
    }

    /** In the transfer dialog that a row's Transfer opens: the amount, Yes, then the retailer's OTP. */
    private void transferWithTheOtp(String amount) {
        typeInDialog(R.id.edt_amount_beneficiary_transfer, amount);
        pressId(R.id.btn_transfer_beneficiary_transfer);
        press("Yes");
        typeInDialog(R.id.edt_otp_beneficiary_transfer, retailer().extra.get("otp:dmt"));
        pressId(R.id.btn_verify_otp_beneficiary_transfer);
    }

    @Test
    public void transferToTheCustomersBeneficiaryWithTheOtpDebitsAmountAndChargeAndRecordsIt() {
        BeneficiaryListActivity list = beneficiariesOf(CUSTOMER);
        View root = list.getWindow().getDecorView();
        waitShows(root, "Mohan Lal");
        click(root, R.id.btn_transfer_beneficiary_list);
        transferWithTheOtp("1000");

        dialogWith("transferred to Mohan Lal");
        assertEquals(new BigDecimal("3990.00"), retailer().wallet);   // 5000 - 1000 - 1% (min 10)
        State.Txn t = backend.state.transactions.get(backend.state.transactions.size() - 1);
        assertEquals("Money Transfer", t.type);
        assertEquals("50100234567890", t.fields.get("Account_No"));
        // the OTP request and the transfer went with the T-PIN in a form body: their addresses hold no tpass
        assertTrue(backend.calls.toString(), backend.calls.stream().anyMatch(c -> c.startsWith("amounttransferotp.aspx?memberid="))
                && backend.calls.stream().anyMatch(c -> c.startsWith("amounttransfer.aspx?memberid="))
                && backend.calls.stream().filter(c -> c.startsWith("amounttransfer")).noneMatch(c -> c.contains("tpass=")));
    }

    @Test
    public void aBeneficiaryNamedWithAnAmpersandIsRecordedWholeByTheTransfer() {
        BeneficiaryListActivity list = beneficiariesOf(CUSTOMER);
        View root = list.getWindow().getDecorView();
        waitShows(root, "Mohan Lal");
        select(root, R.id.sp_bank, "State Bank of India");
        type(list, R.id.edt_ifse_code, "SBIN0004567");
        type(list, R.id.edt_account_number, "30987654321");
        type(list, R.id.edt_banificiar_name_dmt, "Ram & Sons");
        click(list, R.id.btn_add_beneficiary_dmt);
        press("Yes");
        dialogWith("Beneficiary Ram & Sons Added Successfully");
        press("OK");
        waitShows(root, "30987654321");

        RecyclerView rows = (RecyclerView) view(root, R.id.recyclerView_banificiary);
        click(rows.getChildAt(rows.getChildCount() - 1), R.id.btn_transfer_beneficiary_list);
        transferWithTheOtp("1000");

        dialogWith("transferred to Ram & Sons");
        State.Txn t = backend.state.transactions.get(backend.state.transactions.size() - 1);
        assertEquals("Ram & Sons", t.fields.get("Beneficiary_Name"));
    }

    @Test
    public void aWrongOtpOrAShortBalanceMovesNoMoney() {
        BeneficiaryListActivity list = beneficiariesOf(CUSTOMER);
        View root = list.getWindow().getDecorView();
        waitShows(root, "Mohan Lal");

        click(root, R.id.btn_transfer_beneficiary_list);
        typeInDialog(R.id.edt_amount_beneficiary_transfer, "4995");   // + charge 49.95 > 5000
        pressId(R.id.btn_transfer_beneficiary_transfer);
        press("Yes");
        dialogWith("Insufficient Balance");
        press("OK");

        typeInDialog(R.id.edt_amount_beneficiary_transfer, "500");
        pressId(R.id.btn_transfer_beneficiary_transfer);
        press("Yes");
        typeInDialog(R.id.edt_otp_beneficiary_transfer, "000000".equals(retailer().extra.get("otp:dmt")) ? "111111" : "000000");
        pressId(R.id.btn_verify_otp_beneficiary_transfer);
        dialogWith("Invalid OTP");
        assertEquals(new BigDecimal("5000.00"), retailer().wallet);
    }

    @Test
    public void anUnknownCustomerIsRegisteredThenAddsAVerifiedBeneficiary() {
        Activity home = openBankingTile("Money Transfer");
        if (anyDialogWith("E-KYC Pending")) {
            press("Ignore");
        }
        MoneyTransferActivity lookup = nextActivity(home, MoneyTransferActivity.class);
        type(lookup, R.id.edt_mobile, "9000011111");
        dialogWith("Member Not Register");
        press("Add Customer");
        Member_Register_Money_Transfer_Activity form = nextActivity(lookup, Member_Register_Money_Transfer_Activity.class);
        type(form, R.id.edt_f_name, "Ram");
        type(form, R.id.edt_l_name, "Prasad");
        type(form, R.id.edt_city, "Jaipur");
        type(form, R.id.edt_pin_code, "30200");
        click(form, R.id.btn_add_member);
        assertTrue(backend.calls.stream().noneMatch(c -> c.startsWith("moneyregistration.aspx")));   // 5-digit PIN code
        type(form, R.id.edt_pin_code, "302001");
        type(form, R.id.edt_address, "4 Civil Lines");
        click(form, R.id.btn_add_member);
        dialogWith("Ram Prasad (9000011111) Registered Successfully");

        // the same number is now known: no beneficiary yet, so the list opens on the add form
        type(lookup, R.id.edt_mobile, "");
        type(lookup, R.id.edt_mobile, "9000011111");
        dialogWith("MEMBER LIST");
        press("Member List");
        BeneficiaryListActivity list = nextActivity(lookup, BeneficiaryListActivity.class);
        select(list.getWindow().getDecorView(), R.id.sp_bank, "State Bank of India");
        type(list, R.id.edt_ifse_code, "SBIN0004567");
        type(list, R.id.edt_account_number, "30987654321");
        click(list, R.id.txt_account_verify_dmt);
        press("Yes");
        dialogWith("Geeta Sharma");                       // the bank names the account holder
        press("OK");
        assertEquals("Geeta Sharma", text(list, R.id.edt_banificiar_name_dmt));
        assertTrue(backend.calls.toString(), backend.calls.stream().anyMatch(c -> c.startsWith("bankaccountverfication.aspx?memberid="))
                && backend.calls.stream().noneMatch(c -> c.startsWith("bankaccountverfication.aspx") && c.contains("pass=")));   // they go in the form body
        click(list, R.id.btn_add_beneficiary_dmt);
        press("Yes");
        dialogWith("Beneficiary Geeta Sharma Added Successfully");
        press("OK");
        View root = list.getWindow().getDecorView();
        waitShows(root, "30987654321");
    }
}
