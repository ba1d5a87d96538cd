package app.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.renrilio.renrilio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AddSelfBankFragmentTest extends DistributorTestCase {

    @Test
    public void addSelfBankSavesTheAccountAndShowsItAfterTheStandInChecksTheIfsc() {
        distributorHome();
        View screen = open("Add Self Bank", AddSelfBankFragment.class).requireView();
        // no account yet: the form shows
        fillAccount(screen);
        type(screen, R.id.edt_ifsc_code_add_self_bank, "");
        click(screen, R.id.btn_submit_add_self_bank);
        assertEquals("Please Enter IFSC Code", error(screen, R.id.til_ifsc_code_add_self_bank));

        type(screen, R.id.edt_ifsc_code_add_self_bank, "HDFC123");
        click(screen, R.id.btn_submit_add_self_bank);
        assertTrue(dialogShowing("Error").contains("Invalid IFSC Code"));
        clickInDialog("OK");
        assertFalse(member("DT2001").extra.containsKey("bank.Acc_Number"));
        // opening the form again shows the names as typed, not as sent in the address
        click(screen, R.id.txt_add_bank_add_self_bank);
        assertEquals("Dinesh Shah", text(screen, R.id.edt_account_holder_name_add_self_bank));

        // a second try after the refusal sends the same account type once more
        type(screen, R.id.edt_ifsc_code_add_self_bank, "hdfc0000123");
        click(screen, R.id.btn_submit_add_self_bank);
        waitFor("the bank details", () -> text(screen, R.id.txt_ifsc_code_distributer_add_self_bank).equals("HDFC0000123"));
        assertEquals(View.VISIBLE, view(screen, R.id.lay_bank_details).getVisibility());
        assertEquals("50100123456789", text(screen, R.id.txt_account_number_distributer_add_self_bank));
        assertEquals("Current Account", text(screen, R.id.txt_account_type_distributer_add_self_bank));
        assertEquals("HDFC Bank", member("DT2001").extra.get("bank.Bank_Name"));
        assertEquals("Dinesh Shah", member("DT2001").extra.get("bank.Acc_Holder_Name"));
    }

    @Test
    public void aFailedSaveClosesItsLoader() {
        distributorHome();
        View screen = open("Add Self Bank", AddSelfBankFragment.class).requireView();
        fillAccount(screen);
        type(screen, R.id.edt_ifsc_code_add_self_bank, "HDFC0000123");
        backend.on("distibutoraddselfbank.aspx", call -> {
            throw new IllegalStateException("bank service down");
        });
        click(screen, R.id.btn_submit_add_self_bank);
        Dialog loader = latestDialog();
        waitFor("the loader to close", () -> !loader.isShowing());
        assertTrue(backend.calls.stream().anyMatch(c -> c.startsWith("distibutoraddselfbank.aspx")));
    }

    /** With no account yet the add form shows: fills it but for the IFSC code. */
    private static void fillAccount(View screen) {
        waitFor("the add form", () -> view(screen, R.id.lay_add_bank).getVisibility() == View.VISIBLE);
        choose(screen, R.id.sp_account_type_add_self_bank, 2); // Current Account
        type(screen, R.id.edt_account_number_add_self_bank, "50100123456789");
        type(screen, R.id.edt_account_holder_name_add_self_bank, "Dinesh Shah");
        type(screen, R.id.edt_bank_name_add_self_bank, "HDFC Bank");
        type(screen, R.id.edt_branch_name_add_self_bank, "Aminabad");
    }
}
