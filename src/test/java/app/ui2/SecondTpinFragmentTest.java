package app.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.renrilio.renrilio.AppTestCase;
import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.FirstActivity;
import com.renrilio.renrilio.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A member who logged in before opens the app again: the T-PIN screen (checktpin.aspx) leads home. */
@RunWith(RobolectricTestRunner.class)
public class SecondTpinFragmentTest extends AppTestCase {

    /** The app's T-PIN screens take 6 digits. */
    private static final String TPIN = "246810";

    @Test
    public void aReturningRetailerEntersTheTpinAndComesHome() {
        backend.state.byMobile(RETAILER).tpin = TPIN;
        login(RETAILER, RETAILER_PASSWORD, TPIN, RETAILER_OTP);

        FirstActivity again = Robolectric.buildActivity(FirstActivity.class).setup().get();
        waitFor("the T-PIN screen", () -> fragment(again, "T PIN") != null && fragment(again, "T PIN").isResumed());
        View screen = fragment(again, "T PIN").requireView();
        waitFor("the member's name", () -> texts(screen).contains("Ravi Kumar"));
        click(screen, R.id.lay_login_using_pin);

        type(screen, R.id.t_pin_view_second_time, "2468");
        click(screen, R.id.btn_verify_t_pin_second);
        assertTrue(dialogTexts().contains("Please Enter 6-Digit T-PIN"));

        type(screen, R.id.t_pin_view_second_time, "999999");
        click(screen, R.id.btn_verify_t_pin_second);
        waitFor("the refusal", () -> dialogTexts().contains("Transection Password Wrong"));

        type(screen, R.id.t_pin_view_second_time, TPIN);
        click(screen, R.id.btn_verify_t_pin_second);
        Activity home = nextActivity(again, MainActivity.class);
        assertTrue(backend.calls.stream().anyMatch(c -> c.startsWith("checktpin.aspx") && c.contains("Tpass=" + TPIN)));
        click(home, R.id.txt_view_balance_service);
        waitFor("the balance", () -> text(home, R.id.txt_total_balance_service).contains("5000.00"));
    }

    @Test
    public void aStoredSessionTheServerNoLongerKnowsLeadsBackToTheMobileNumber() {
        backend.state.byMobile(RETAILER).tpin = TPIN;
        login(RETAILER, RETAILER_PASSWORD, TPIN, RETAILER_OTP);
        backend.state.byMobile(RETAILER).password = "changed@1";

        FirstActivity again = Robolectric.buildActivity(FirstActivity.class).setup().get();
        waitFor("the mobile number screen", () -> fragment(again, "Mobile") != null);
        assertEquals(null, fragment(again, "T PIN"));
        assertTrue(!again.prefs.getBoolean("isLogged", false));
        waitFor("the message", () -> dialogTexts().contains("Invalid Session"));
    }

    private static java.util.List<String> dialogTexts() {
        Dialog d = latestDialog();
        return d == null || !d.isShowing() ? java.util.Collections.emptyList() : texts(d.getWindow().getDecorView());
    }
}
