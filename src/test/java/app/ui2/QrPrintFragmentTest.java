package app.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import backend.Json;

import com.renrilio.renrilio.PaymentTestCase;
import com.renrilio.renrilio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** My UPI QR and virtual account: the VPA is created on first use, the QR encodes it, add wallet shows both. */
@RunWith(RobolectricTestRunner.class)
public class QrPrintFragmentTest extends PaymentTestCase {

    @Test
    public void printQrCreatesTheVpaOnFirstUseAndShowsItWithTheVirtualAccount() {
        Activity home = loginRetailer();
        int before = backend.calls.size();
        openDrawerItem(home, "Print QR");
        waitFor("the print QR screen", () -> screen(home) instanceof QrPrintFragment);
        View qr = screen(home).requireView();
        waitFor("the UPI id", () -> text(qr, R.id.txt_upi_id_print_qr).equals("UPI :- 9876543210@renrilio"));
        waitFor("the virtual account", () -> text(qr, R.id.txt_van_ac_no_print_qr).startsWith("A/C :- "));
        assertEquals("9876543210@renrilio", retailer().extra.get("vpa"));
        assertTrue(backend.calls.stream().anyMatch(c -> c.startsWith("create-qr-code")
                && c.contains("upi%3A%2F%2Fpay%3Fpa%3D9876543210%40renrilio")));
        // the passwords of the VPA and the virtual account go in the form body, not the address
        java.util.List<String> calls = backend.calls.stream().skip(before).collect(java.util.stream.Collectors.toList());
        assertTrue(calls.toString(), calls.stream().anyMatch(c -> c.startsWith("vpaidcreateapi.aspx?memberid="))
                && calls.stream().anyMatch(c -> c.startsWith("vanaccountopenapi.aspx?memberid="))
                && calls.stream().noneMatch(c -> c.contains("tpass=") || c.contains("&pass=")));
    }

    @Test
    public void theVirtualAccountScreenShowsTheMembersAccount() {
        Activity home = loginRetailer();
        openDrawerItem(home, "Virtual Account");
        waitFor("the virtual account screen", () -> screen(home) instanceof VirtualAccountFragment);
        View va = screen(home).requireView();
        waitFor("the account", () -> text(va, R.id.txt_account_number_virtual_account).equals("RNRL9876543210"));
    }

    /** Home's "Add Wallet", once the KYC status has come. */
    private View openAddWallet(Activity home) {
        waitFor("the KYC status", () -> !app.util.AppUtils.kycStatus.isEmpty());
        click(home, R.id.txt_add_wallet_service);
        waitFor("the add wallet screen", () -> screen(home) instanceof AddWalletFragment);
        return screen(home).requireView();
    }

    @Test
    public void addWalletShowsTheAccountAndTheUpiQrForTheAmountAndRefusesAnEmptyAmount() {
        Activity home = loginRetailer();
        View add = openAddWallet(home);
        click(add, R.id.btn_proceed_add_wallet);
        assertEquals("Enter Amount", ((com.google.android.material.textfield.TextInputLayout)
                view(add, R.id.til_amount_add_wallet)).getError().toString());

        waitFor("the VPA", () -> !((AddWalletFragment) screen(home)).upiId.isEmpty());
        type(add, R.id.edt_amount_add_wallet, "1500");
        click(add, R.id.btn_proceed_add_wallet);
        press("Yes");
        dialogHaving(R.id.txt_amount_add_wallet_dia);
        assertEquals("\u20b9 1500", ((android.widget.TextView) dialogHaving(R.id.txt_amount_add_wallet_dia).findViewById(R.id.txt_amount_add_wallet_dia)).getText().toString());
        assertEquals("UPI :- 9876543210@renrilio", ((android.widget.TextView) dialogHaving(R.id.txt_upi_id_add_wallet_dia).findViewById(R.id.txt_upi_id_add_wallet_dia)).getText().toString());
        assertTrue(backend.calls.stream().anyMatch(c -> c.startsWith("create-qr-code") && c.contains("am%3D1500")));
    }

    @Test
    public void addWalletTakesAnAmountWithPaise() {
        Activity home = loginRetailer();
        View add = openAddWallet(home);
        waitFor("the VPA", () -> !((AddWalletFragment) screen(home)).upiId.isEmpty());
        type(add, R.id.edt_amount_add_wallet, "250.50");
        click(add, R.id.btn_proceed_add_wallet);
        press("Yes");
        assertEquals("\u20b9 250.50", ((android.widget.TextView) dialogHaving(R.id.txt_amount_add_wallet_dia).findViewById(R.id.txt_amount_add_wallet_dia)).getText().toString());
    }

    @Test
    public void leavingPrintQrBeforeTheUpiIdComesDoesNotCrash() {
        Activity home = loginRetailer();
        CountDownLatch answer = new CountDownLatch(1);
        backend.on("vpaidcreateapi.aspx", call -> {
            answer.await(10, TimeUnit.SECONDS);
            return Json.array(Json.obj("Error_Code", "200", "Message", "Success", "Bank_Name", "9876543210@renrilio",
                    "Bank_Ifsc", "", "Bank_Accountno", ""));
        });
        long asked = backend.calls.stream().filter(c -> c.startsWith("vpaidcreateapi.aspx")).count();
        openDrawerItem(home, "Print QR");
        waitFor("the print QR screen", () -> screen(home) instanceof QrPrintFragment);
        QrPrintFragment qr = (QrPrintFragment) screen(home);
        waitFor("the UPI id asked", () -> backend.calls.stream().filter(c -> c.startsWith("vpaidcreateapi.aspx")).count() > asked);
        ((FragmentActivity) home).getSupportFragmentManager().popBackStackImmediate();
        waitFor("the print QR screen gone", () -> !qr.isAdded());
        answer.countDown();
        waitFor("the UPI id", () -> qr.upiText.getText().toString().equals("UPI :- 9876543210@renrilio"));
    }
}
