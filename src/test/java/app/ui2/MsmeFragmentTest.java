package app.ui2;

import static org.junit.Assert.assertTrue;

import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Government tile "MSME / Udyam" (service "Udyog Aadhar"): registration is on the web portal, the other cards are to come. */
@RunWith(RobolectricTestRunner.class)
public class MsmeFragmentTest extends CitizenAccountTestBase {

    @Test
    public void registrationPointsToTheWebPortal() {
        activate("Udyog Aadhar");
        MainActivity home = (MainActivity) loginRetailer();
        openTile(home, "Government", "MSME / Udyam");
        MsmeFragment msme = screen(home, MsmeFragment.class);
        assertTrue(backend.calls.stream().anyMatch(c -> c.contains("servicename=Udyog%20Aadhar&type=1")));
        click(msme.requireView(), R.id.lay_registration_msme);
        dialogShowing("Web Portal");
    }
}
