package app.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.renrilio.renrilio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Landline and datacard are forms only: their pickers fill them, and nothing is sent (as written). */
@RunWith(RobolectricTestRunner.class)
public class LandlineFragmentTest extends RechargeBillTestCase {

    /** Taps the picker, then the row in the list that opens over the form. */
    private static void pick(Activity home, View form, int pickerId, String row) {
        click(form, pickerId);
        settle();
        View list = home.findViewById(R.id.bottomContainer);
        waitFor("the list", () -> texts(list).contains("Select " + (pickerId == R.id.selectOperator ? "Operator" : "Circle")));
        clickItem(list, row);
        settle();
    }

    @Test
    public void theOperatorAndCirclePickersFillTheLandlineAndDatacardForms() {
        Activity home = loginRetailer();
        openTile(home, "Recharge", "Landline");
        assertTrue(shown((FragmentActivity) home, R.id.uiContainer) instanceof LandlineFragment);
        View landline = shown((FragmentActivity) home, R.id.uiContainer).requireView();
        pick(home, landline, R.id.selectOperator, "BSNL Landline");
        pick(home, landline, R.id.selectCircle, "Bihar");
        assertEquals("BSNL Landline", text(landline, R.id.selectOperator));
        assertEquals("Bihar", text(landline, R.id.selectCircle));
        int calls = backend.calls.size();
        click(landline, R.id.button1);
        settle();
        assertEquals(calls, backend.calls.size());

        home.onBackPressed();
        settle();
        openTile(home, "Recharge", "Datacard");
        View datacard = shown((FragmentActivity) home, R.id.uiContainer).requireView();
        pick(home, datacard, R.id.selectOperator, "MTS Mblaze");
        assertEquals("MTS Mblaze", text(datacard, R.id.selectOperator));
        // the postpaid datacard has no operators to offer
        click(datacard, R.id.post);
        click(datacard, R.id.selectOperator);
        assertEquals("Service Unavailable at the Moment", ShadowToast.getTextOfLatestToast());
    }
}
