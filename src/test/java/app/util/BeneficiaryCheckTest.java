package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.widget.Button;

import com.renrilio.renrilio.AppTestCase;
import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.BeneficiaryListActivity;
import com.renrilio.renrilio.activity.MainActivity;
import com.renrilio.renrilio.activity.Member_Register_Money_Transfer_Activity;
import com.renrilio.renrilio.activity.MoneyTransferActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * AppUtils.checkBeneficiary, the customer look-up of the money transfer screen: a known customer gets the
 * "Member List" dialog that opens his beneficiaries, an unknown one the "Add Customer" dialog that opens the
 * customer registration; each FancyAlertDialog button calls its own listener.
 */
@RunWith(RobolectricTestRunner.class)
public class BeneficiaryCheckTest extends AppTestCase {

    private static Dialog dialogShowing(String title, Dialog previous) {
        waitFor("the dialog " + title, () -> latestDialog() != previous && latestDialog().isShowing()
                && textView(latestDialog().getWindow().getDecorView(), title) != null);
        return latestDialog();
    }

    private static void press(Dialog dialog, String text) {
        Button button = (Button) textView(dialog.getWindow().getDecorView(), text);
        assertNotNull("no button " + text, button);
        button.performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aKnownCustomerOpensHisBeneficiariesAndAnUnknownOneTheCustomerRegistration() {
        MainActivity home = (MainActivity) loginRetailer();
        openTile(home, "Banking", "Money Transfer");
        ((AlertDialog) latestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick(); // e-KYC: Ignore
        MoneyTransferActivity dmt = nextActivity(home, MoneyTransferActivity.class);
        settle();

        type(dmt, R.id.edt_mobile, "9123456780");
        Dialog known = dialogShowing("Success", latestDialog());
        assertTrue(texts(known.getWindow().getDecorView()).containsAll(
                List.of("Click on MEMBER LIST Button for get Member List", "Member List", "Cancel")));
        press(known, "Member List");
        Intent list = shadowOf(dmt).getNextStartedActivity();
        assertEquals(BeneficiaryListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("Sita Devi", list.getStringExtra("customer_name").trim());
        assertEquals("9123456780", list.getStringExtra("number"));
        assertEquals("Beneficiary", list.getStringExtra("page_type"));
        assertEquals("", text(dmt, R.id.edt_mobile));

        type(dmt, R.id.edt_mobile, "9000000001");
        Dialog unknown = dialogShowing("Registration", known);
        assertTrue(texts(unknown.getWindow().getDecorView()).containsAll(List.of("Member Not Register", "Add Customer")));
        press(unknown, "Cancel");
        assertNull(shadowOf(dmt).getNextStartedActivity());

        type(dmt, R.id.edt_mobile, "");
        type(dmt, R.id.edt_mobile, "9000000001");
        press(dialogShowing("Registration", unknown), "Add Customer");
        Intent register = shadowOf(dmt).getNextStartedActivity();
        assertEquals(Member_Register_Money_Transfer_Activity.class.getName(), register.getComponent().getClassName());
        assertEquals("9000000001", register.getStringExtra("mobile_number"));
        assertTrue(backend.calls.stream().anyMatch(c -> c.startsWith("moneytranfer.aspx?memberid=RT1001&tpass="
                + RETAILER_TPIN + "&Mobile_no=9000000001")));
    }
}
