package app.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.Button;

import com.renrilio.renrilio.AppTestCase;
import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.util.AppUtils;

/**
 * The Banking tiles rest on the KYC state that AppUtils.checkKycStatus fetches when the home opens: with a
 * pending KYC they open nothing and show AppUtils' error dialog (the FancyAlertDialog) with the KYC message.
 */
@RunWith(RobolectricTestRunner.class)
public class KycGateTest extends AppTestCase {

    private static Button button(Dialog dialog, String text) {
        Button found = (Button) textView(dialog.getWindow().getDecorView(), text);
        assertNotNull("no button " + text, found);
        return found;
    }

    /** AppUtils keeps the KYC state across the tests of one JVM: leave none behind for the next login. */
    @After
    public void forgetTheKycState() {
        AppUtils.kycStatus = "";
        AppUtils.kycMessage = "";
    }

    @Test
    public void withAPendingKycTheBankingTilesShowTheKycErrorAndOpenNothing() {
        backend.state.byMobile(RETAILER).extra.put("kyc", "Pending");
        MainActivity home = (MainActivity) loginRetailer();
        waitFor("the KYC state", () -> "Pending".equals(AppUtils.kycStatus));
        assertEquals("Pending KYC", AppUtils.kycMessage);

        for (String tile : new String[] {"UPI Transfer", "AEPS (ICICI Bank)"}) {
            openTile(home, "Banking", tile);
            Dialog dialog = latestDialog();
            assertTrue(tile, dialog != null && dialog.isShowing());
            List<String> shown = texts(dialog.getWindow().getDecorView());
            assertTrue(shown.toString(), shown.containsAll(List.of("Error", "Pending KYC", "OK", "Cancel")));
            button(dialog, "OK").performClick();
            assertFalse(dialog.isShowing());
            assertTrue(shown(home, R.id.uiContainer) instanceof HomeDashboardFragment);
            assertNull(shadowOf(home).getNextStartedActivity());
        }
    }
}
