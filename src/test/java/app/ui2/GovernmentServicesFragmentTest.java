package app.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import com.renrilio.renrilio.AppTestCase;
import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.List;

import backend.State;

/** Government tab: an assisted service opens only once activated (legalserviceapi.aspx), for a fee from the wallet. */
@RunWith(RobolectricTestRunner.class)
public class GovernmentServicesFragmentTest extends AppTestCase {

    @Test
    public void aServiceIsActivatedForItsFeeAndThenOpensItsScreen() {
        MainActivity home = (MainActivity) loginRetailer();
        openTile(home, "Government", "Voter Service");
        View activation = activationDialog();
        assertTrue(text(activation, R.id.txt_service_charge_amount_dia).contains("99.00"));
        type(activation, R.id.edt_referal_id_service_activation, "RT7777");
        click(activation, R.id.btn_activate_dia);
        confirm();
        waitFor("the activation", () -> String.join(" ", dialogTexts()).contains("Voter Id Activated Successfully"));

        State.Member m = backend.state.byMobile(RETAILER);
        assertEquals(new BigDecimal("4901.00"), m.wallet);
        State.Txn fee = backend.state.report(m, "Service Activation", null, null).get(0);
        assertEquals("Voter Id", fee.fields.get("servicename"));
        assertEquals("RT7777", fee.fields.get("referid"));

        openTile(home, "Government", "Voter Service");
        waitFor("the voter screen", () -> shown(home, R.id.uiContainer) instanceof VoterServiceFragment);
        assertEquals("Voter Service", text(home, R.id.txt_title_main));
        assertEquals(new BigDecimal("4901.00"), m.wallet);
        assertTrue(backend.calls.toString(), backend.calls.stream().anyMatch(c -> c.startsWith("legalserviceapi.aspx?memberid=") && c.endsWith("&referid=RT7777"))
                && backend.calls.stream().noneMatch(c -> c.startsWith("legalserviceapi.aspx") && c.contains("pass=")));   // the passwords go in the form body
    }

    @Test
    public void aShortBalanceLeavesTheServiceInactive() {
        MainActivity home = (MainActivity) loginRetailer();
        State.Member m = backend.state.byMobile(RETAILER);
        m.wallet = new BigDecimal("50.00");
        openTile(home, "Government", "E-Shram");
        View activation = activationDialog();
        click(activation, R.id.btn_activate_dia);
        confirm();
        waitFor("the refusal", () -> dialogTexts().contains("Insufficient Balance"));
        assertEquals(new BigDecimal("50.00"), m.wallet);
        assertTrue(backend.state.report(m, "Service Activation", null, null).isEmpty());
        assertNotNull(activation.getParent());
    }

    private static View activationDialog() {
        waitFor("the activation dialog", () -> latestDialog() != null && latestDialog().isShowing()
                && latestDialog().findViewById(R.id.btn_activate_dia) != null);
        return latestDialog().getWindow().getDecorView();
    }

    private static void confirm() {
        waitFor("the confirmation", () -> latestDialog() instanceof AlertDialog
                && latestDialog().findViewById(R.id.btn_activate_dia) == null);
        ((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    private static List<String> dialogTexts() {
        Dialog d = latestDialog();
        return d == null || !d.isShowing() ? Collections.emptyList() : texts(d.getWindow().getDecorView());
    }
}
