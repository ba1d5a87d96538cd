package app.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.renrilio.renrilio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;

@RunWith(RobolectricTestRunner.class)
public class FundTransferFragmentTest extends DistributorTestCase {

    /** Opens Fund Transfer, chooses Meena Verma (RT1002), waits for her balance and sends 300 "Stock for Diwali". */
    private View transferToMeena() {
        distributorHome();
        View screen = open("Fund Transfer", FundTransferFragment.class).requireView();
        choose(screen, R.id.sp_select_member, 2); // Meena Verma (RT1002)
        waitFor("the member's balance", () -> text(screen, R.id.edt_current_ewallet_balance).equals("1500.00"));
        type(screen, R.id.edt_amount_transfer, "300");
        type(screen, R.id.edt_narration, "Stock for Diwali");
        click(screen, R.id.btn_fund_transfer);
        return screen;
    }

    @Test
    public void fundTransferDebitsTheDistributorAndCreditsTheChosenMember() {
        View screen = transferToMeena();
        assertTrue(dialogShowing("Success").contains("300.00 transferred to Meena Verma (RT1002)"));
        assertEquals(new BigDecimal("24700.00"), wallet("DT2001"));
        assertEquals(new BigDecimal("1800.00"), wallet("RT1002"));
        assertTrue(backend.calls.toString(), backend.calls.toString().contains("Narration=Stock%20for%20Diwali"));
        assertTrue(backend.calls.toString(), backend.calls.contains("walletamount.aspx?memberid=RT1002")
                && backend.calls.contains("distributormemberwall.aspx?ClientIDs=179&MobileNo=" + DISTRIBUTOR)
                && backend.calls.stream().noneMatch(c -> c.startsWith("distibutormemberfund.aspx") && c.contains("pass=")));   // the passwords go in the form body
        assertEquals("", text(screen, R.id.edt_amount_transfer));
        waitFor("the home's balance", () -> text(home, R.id.txt_wallet_balance_distributer).contains("24700.00"));
    }

    @Test
    public void fundTransferChecksTheFormAndTheStandInRefusesAShortBalanceAndADeactivatedMember() {
        distributorHome();
        View screen = open("Fund Transfer", FundTransferFragment.class).requireView();
        type(screen, R.id.edt_amount_transfer, "300");
        type(screen, R.id.edt_narration, "Stock");
        click(screen, R.id.btn_fund_transfer);
        assertTrue(dialogShowing("Waiting").contains("Select Member"));
        clickInDialog("OK");

        choose(screen, R.id.sp_select_member, 1); // Ravi Kumar (RT1001)
        type(screen, R.id.edt_amount_transfer, "");
        click(screen, R.id.btn_fund_transfer);
        assertEquals("Please Enter Amount", error(screen, R.id.til_amount_transfer));

        type(screen, R.id.edt_amount_transfer, "30000");
        click(screen, R.id.btn_fund_transfer);
        assertTrue(dialogShowing("Error").contains("Insufficient Balance"));
        clickInDialog("OK");
        assertEquals(new BigDecimal("25000.00"), wallet("DT2001"));
        assertEquals(new BigDecimal("5000.00"), wallet("RT1001"));

        choose(screen, R.id.sp_select_member, 3); // Suresh Yadav (RT1003), deactivated
        type(screen, R.id.edt_amount_transfer, "100");
        click(screen, R.id.btn_fund_transfer);
        assertTrue(dialogShowing("Error").contains("RT1003 Is DeActive"));
        assertEquals(new BigDecimal("0.00"), wallet("RT1003"));
    }

    @Test
    public void aFailedTransferClosesItsLoader() {
        backend.on("distibutormemberfund.aspx", call -> {
            throw new IllegalStateException("transfer service down");
        });
        transferToMeena();
        android.app.Dialog loader = latestDialog();
        assertNotNull(loader.findViewById(R.id.gif_img_custom_loader));
        waitFor("the loader to close", () -> !loader.isShowing());
        assertEquals(new BigDecimal("25000.00"), wallet("DT2001"));
    }
}
