package app.ui2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.renrilio.renrilio.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Drawer "Setting": the caller popup switch shows and changes the setting the login stored. */
@RunWith(RobolectricTestRunner.class)
public class CallPopupSettingFragmentTest extends CitizenAccountTestBase {

    @Test
    public void theSwitchShowsTheLoginsSettingAndTurnsItOff() {
        MainActivity home = (MainActivity) loginRetailer();
        openDrawerItem(home, "Setting");
        CallPopupSettingFragment setting = screen(home, CallPopupSettingFragment.class);
        assertTrue("the login turned the caller popup on", setting.callPopupSwitch.isOn());
        setting.callPopupSwitch.performClick();
        assertFalse(home.getSharedPreferences("com.example.renrilio.gpstracker.prefs", Context.MODE_PRIVATE)
                .getBoolean("call_popup_status", true));
    }
}
