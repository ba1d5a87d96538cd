package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;

import com.google.android.material.textfield.TextInputLayout;
import com.renrilio.renrilio.AppTestCase;
import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The Ayushman Bharat tile (service already activated) checks the member's registration with
 * AppUtils.registerAyushmanCard; without one, AppUtils' apply dialog validates the e-mail before it applies.
 */
@RunWith(RobolectricTestRunner.class)
public class AyushmanApplyTest extends AppTestCase {

    private static Dialog successShowing(Dialog previous) {
        waitFor("the success alert", () -> latestDialog() != previous && latestDialog().isShowing()
                && textView(latestDialog().getWindow().getDecorView(), "Success") != null);
        return latestDialog();
    }

    @Test
    public void theApplyDialogRefusesAMissingOrMalformedEmailAndAppliesWithAGoodOne() {
        backend.state.byMobile(RETAILER).extra.put("service:ayushman bharat", "activated");
        MainActivity home = (MainActivity) loginRetailer();
        openTile(home, "Government", "Ayushman Bharat");
        waitFor("the apply dialog", () -> AppUtils.ayushmanDialog != null && AppUtils.ayushmanDialog.isShowing());
        View form = AppUtils.ayushmanDialog.getWindow().getDecorView();
        TextInputLayout emailLayout = (TextInputLayout) view(form, R.id.til_email_id_ayushmanCardApply_dialog);

        click(form, R.id.btn_submit_ayushmanCardApply_dialog);
        assertEquals("Please Enter Email-ID", String.valueOf(emailLayout.getError()));
        type(form, R.id.edt_email_id_ayushmanCardApply_dialog, "ravi@example");
        assertNull(emailLayout.getError());
        click(form, R.id.btn_submit_ayushmanCardApply_dialog);
        assertEquals("*Invalid Email-ID", String.valueOf(emailLayout.getError()));
        assertFalse(backend.calls.stream().anyMatch(c -> c.contains("&type=2")));

        type(form, R.id.edt_email_id_ayushmanCardApply_dialog, "ravi@example.com");
        click(form, R.id.btn_submit_ayushmanCardApply_dialog);
        AlertDialog confirm = (AlertDialog) latestDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Dialog applied = successShowing(confirm);
        assertFalse(AppUtils.ayushmanDialog.isShowing());
        assertTrue(backend.calls.stream().anyMatch(c -> c.startsWith("ayushmanbharatreg_api.aspx?memberid=RT1001&tpass="
                + RETAILER_TPIN + "&type=2&emailid=ravi@example.com")));

        // registered now: the tile shows the registration instead of the dialog
        openTile(home, "Government", "Ayushman Bharat");
        successShowing(applied);
    }
}
