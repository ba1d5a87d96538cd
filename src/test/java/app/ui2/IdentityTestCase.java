package app.ui2;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.MainActivity;

import java.util.Locale;

/** Helpers of the identity documents' tests: the retailer home and the screens it shows in R.id.uiContainer. */
public abstract class IdentityTestCase extends ScreenTestCase {

    protected MainActivity home;

    protected MainActivity retailerHome() {
        Activity activity = loginRetailer();
        assertTrue(activity instanceof MainActivity);
        home = (MainActivity) activity;
        return home;
    }

    /** The retailer has paid the activation of this service (legalserviceapi.aspx's "servicename"). */
    protected void activated(String serviceName) {
        member("RT1001").extra.put("service:" + serviceName.toLowerCase(Locale.ROOT), "paid before");
    }

    /** Taps the tile of the services pager and waits for the screen it shows. */
    protected <T extends Fragment> T openTile(String tab, String tile, Class<T> screen) {
        openTile(home, tab, tile);
        return screen(screen);
    }

    /** Waits until MainActivity shows a screen of this class, and returns it. */
    @SuppressWarnings("unchecked")
    protected <T extends Fragment> T screen(Class<T> screen) {
        waitFor("the screen " + screen.getSimpleName(), () -> screen.isInstance(shown(home, R.id.uiContainer))
                && shown(home, R.id.uiContainer).isResumed());
        settle();
        return (T) shown(home, R.id.uiContainer);
    }

    /** Answers the latest confirmation dialog with its positive button ("Yes"). */
    protected static void confirm() {
        android.app.Dialog dialog = latestDialog();
        if (dialog instanceof androidx.appcompat.app.AlertDialog) {
            ((androidx.appcompat.app.AlertDialog) dialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        } else {
            ((android.app.AlertDialog) dialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        }
        settle();
    }
}
