package app.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Drawer "Profile": the member's details from profile.aspx; the edit dialog (names, address, photo) saves through profileupdate.aspx. */
@RunWith(RobolectricTestRunner.class)
public class ProfileFragmentTest extends CitizenAccountTestBase {

    @Test
    public void theEditedNameAndAddressAreSavedAndShownAgain() {
        MainActivity home = (MainActivity) loginRetailer();
        openDrawerItem(home, "Profile");
        ProfileFragment profile = screen(home, ProfileFragment.class);
        View page = profile.requireView();
        waitFor("the profile", () -> text(page, R.id.txt_name_profile).equals("Ravi Kumar"));
        assertEquals(RETAILER, text(page, R.id.txt_mobile));
        assertEquals("RT1001", text(page, R.id.txt_id_profile));
        assertTrue(backend.calls.toString(), backend.calls.stream().anyMatch(c -> c.startsWith("profile.aspx?ClientIDs=179&MemberId="))
                && backend.calls.stream().noneMatch(c -> c.startsWith("profile.aspx?ClientIDs=179") && c.contains("pass=")));   // the passwords go in the form body

        click(page, R.id.img_edit);
        View form = profile.updateDialog.getWindow().getDecorView();
        type(form, R.id.edt_f_name_update_profile, "Ravi");
        type(form, R.id.edt_l_name_update_profile, "Kumar Singh");
        type(form, R.id.edt_address, "12 Station Road Lucknow");
        type(form, R.id.edt_landmark, "Near Post Office");
        click(form, R.id.btn_update);
        waitFor("the photo error", () -> texts(home.getWindow().getDecorView()).contains("Select Profile Photo"));
        assertTrue(backend.calls.stream().noneMatch(c -> c.startsWith("profileupdate.aspx")));

        click(form, R.id.img_profile_update);
        chooseItem(0);
        answerWithPhoto(home, "profile1");
        click(form, R.id.btn_update);
        yes();
        waitFor("the new name", () -> text(page, R.id.txt_name_profile).equals("Ravi Kumar Singh"));
        assertEquals("12 Station Road Lucknow", text(page, R.id.txt_address));
        assertEquals("Near Post Office", backend.state.byMobile(RETAILER).extra.get("landmark"));
    }

    @Test
    public void theProfileOpensTheChangeScreens() {
        MainActivity home = (MainActivity) loginRetailer();
        openDrawerItem(home, "Profile");
        View page = screen(home, ProfileFragment.class).requireView();
        click(page, R.id.lay_change_t_pass_profile);
        screen(home, ChangeTpinFragment.class);
        openDrawerItem(home, "Profile");
        click(screen(home, ProfileFragment.class).requireView(), R.id.lay_change_mobile_number_profile);
        screen(home, ChangeMobileNumberFragment.class);
        openDrawerItem(home, "Profile");
        click(screen(home, ProfileFragment.class).requireView(), R.id.lay_change_pass_profile);
        screen(home, ChangePasswordFragment.class);
    }
}
