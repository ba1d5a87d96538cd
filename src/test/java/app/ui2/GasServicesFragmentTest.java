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

import java.math.BigDecimal;

import app.util.AppUtils;
import backend.State;

@RunWith(RobolectricTestRunner.class)
public class GasServicesFragmentTest extends RechargeBillTestCase {

    @Test
    public void findsTheConsumerOfTheChosenProviderAndBooksACylinder() {
        Activity home = loginRetailer();
        openTile(home, "Government", "Gas Services");
        // the tile asks for the provider first
        clickItem(latestDialog().getWindow().getDecorView(), "HP Gas");
        settle();
        assertTrue(shown((FragmentActivity) home, R.id.uiContainer) instanceof GasServicesFragment);
        assertEquals("HP Gas", text(home, R.id.txt_title_main));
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
        assertTrue(backend.calls.stream().anyMatch(c -> c.startsWith("amazongas.php") && c.contains("type=3&mob=9811122233")));
        assertEquals("Welcome - " + AppUtils.gasConsumerName, text(screen, R.id.txt_consumer_name_gasService_2));
        // HP's consumer number comes from a second look-up
        waitFor("the consumer number", () -> !AppUtils.gasConsumerNumber.isEmpty());

        click(screen, R.id.lay_gas_booking_gasService_2);
        String bill = waitForDialog("\u20a8");
        click(latestDialog().getWindow().getDecorView(), R.id.btn_pay_lpg_booking_dialog);
        settle();
        confirm();
        waitForDialog("Bill paid successfully");
        State.Txn t = lastTxn();
        assertEquals("LPG Gas", t.type);
        assertEquals("HP Gas", t.fields.get("Biller_Name"));
        assertEquals("Unique Consumer ID", t.fields.get("Field4_Name"));
        assertEquals("7811122233" + "0", t.fields.get("Field4_Value"));
        assertTrue(bill.contains(t.fields.get("Coustomer_Name")));
        assertEquals(new BigDecimal("5000.00").subtract(t.amount), wallet());
    }
}
