package app.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.renrilio.renrilio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Vehicle RC verify (e-RC / virtual RC): the registration of the vehicle number, with its QR code. */
@RunWith(RobolectricTestRunner.class)
public class RcVerifyFragmentTest extends IdentityTestCase {

    @Test
    public void theRegistrationOfTheVehicleNumberIsShownAndAnUnknownNumberIsAnError() {
        retailerHome();
        View screen = openTile("Government", "E-RC / Virtual-RC", RcVerifyFragment.class).requireView();
        click(screen, R.id.btn_check_e_rc);
        assertEquals("Enter Vehicle Number", error(screen, R.id.til_vehicle_number_e_rc));

        type(screen, R.id.edt_vehicle_number_e_rc, "UP32ZZ9999");
        click(screen, R.id.btn_check_e_rc);
        confirm();
        assertTrue(dialogShowing("Error").contains("No vehicle registered with number UP32ZZ9999"));
        clickInDialog("OK");

        type(screen, R.id.edt_vehicle_number_e_rc, "UP32AB1234");
        click(screen, R.id.btn_check_e_rc);
        confirm();
        waitFor("the RC", () -> text(screen, R.id.txt_owner_name_e_rc).equals("Ravi Kumar"));
        assertEquals("MA3EWDE1S00123456", text(screen, R.id.txt_chassis_no_e_rc));
        assertEquals("Issuing RTO : LUCKNOW", text(screen, R.id.txt_rto_e_rc));
        waitFor("the QR code", () -> backend.calls.toString().contains("create-qr-code"));
    }
}
