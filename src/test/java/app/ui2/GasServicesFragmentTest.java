package app.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.textfield.TextInputLayout;
import com.renrilio.renrilio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.util.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class GasServicesFragmentTest extends PartTestCase {

    @Test
    public void findsTheLpgConsumerOfTheMobileNumberAndWelcomesThem() {
        Activity home = loginRetailer();
        openTile(home, "Government", "Gas Services");
        assertTrue(shown((FragmentActivity) home, R.id.uiContainer) instanceof GasServicesFragment);
        View screen = shown((FragmentActivity) home, R.id.uiContainer).requireView();

        // fewer than 10 digits: the screen asks again and looks nothing up
        type(screen, R.id.edt_mobile_number_gasService_2, "98111");
        click(screen, R.id.btn_proceed_gasService_2);
        assertEquals("Enter 10-Digit Consumer Mobile Number",
                String.valueOf(((TextInputLayout) view(screen, R.id.til_mobile_number_gasService_2)).getError()));

        type(screen, R.id.edt_mobile_number_gasService_2, "9811122233");
        click(screen, R.id.btn_proceed_gasService_2);
        confirm();
        waitFor("the welcome", () -> text(screen, R.id.txt_consumer_name_gasService_2).startsWith("Welcome - "));
        assertEquals(View.VISIBLE, view(screen, R.id.lay_gas_service_2_2).getVisibility());
        assertEquals("7811122233" + "0", AppUtils.gasConsumerId);
        assertTrue(backend.calls.stream().anyMatch(c -> c.startsWith("amazongas.php") && c.contains("mob=9811122233")));
        assertEquals("Welcome - " + AppUtils.customerName, text(screen, R.id.txt_consumer_name_gasService_2));
    }
}
