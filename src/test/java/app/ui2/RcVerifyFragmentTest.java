package app.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.renrilio.renrilio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.Map;

/** Vehicle RC verify (e-RC / virtual RC): the registration of the vehicle number, with its QR code. */
@RunWith(RobolectricTestRunner.class)
public class RcVerifyFragmentTest extends IdentityTestCase {

    private View rcScreen() {
        retailerHome();
        return openTile("Government", "E-RC / Virtual-RC", RcVerifyFragment.class).requireView();
    }

    private static void check(View screen, String vehicleNumber) {
        type(screen, R.id.edt_vehicle_number_e_rc, vehicleNumber);
        click(screen, R.id.btn_check_e_rc);
        confirm();
    }

    @Test
    public void theRegistrationOfTheVehicleNumberIsShownAndAnUnknownNumberIsAnError() {
        View screen = rcScreen();
        click(screen, R.id.btn_check_e_rc);
        assertEquals("Enter Vehicle Number", error(screen, R.id.til_vehicle_number_e_rc));

        check(screen, "UP32ZZ9999");
        assertTrue(dialogShowing("Error").contains("No vehicle registered with number UP32ZZ9999"));
        clickInDialog("OK");

        check(screen, "UP32AB1234");
        waitFor("the RC", () -> text(screen, R.id.txt_owner_name_e_rc).equals("Ravi Kumar"));
        assertEquals("MA3EWDE1S00123456", text(screen, R.id.txt_chassis_no_e_rc));
        assertEquals("Issuing RTO : LUCKNOW", text(screen, R.id.txt_rto_e_rc));
        waitFor("the QR code", () -> backend.calls.toString().contains("create-qr-code"));
    }

    @Test
    public void anOwnerWithoutALastNameIsShownByTheFirstName() {
        Map<String, String> rc = new LinkedHashMap<>(backend.state.row("vehicles.csv", "registrationNo", "UP32AB1234"));
        rc.put("registrationNo", "UP32CD5678");
        rc.put("ownerFirstName", "Sunita");
        rc.put("ownerLastName", null);
        backend.state.data("vehicles.csv").add(rc);
        View screen = rcScreen();
        check(screen, "UP32CD5678");
        waitFor("the RC", () -> text(screen, R.id.txt_reg_no_e_rc).equals("UP32CD5678"));
        assertEquals("Sunita", text(screen, R.id.txt_owner_name_e_rc));
    }
}
