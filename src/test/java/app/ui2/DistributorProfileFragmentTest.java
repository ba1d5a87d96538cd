package app.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.FirstActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DistributorProfileFragmentTest extends DistributorTestCase {

    @Test
    public void loginHistoryListsTheEarlierLoginsAndThisOne() {
        distributorHome();
        View screen = open("Login History", DistributorLoginHistoryFragment.class).requireView();
        waitFor("the logins", () -> texts(screen).contains("06/01/2025 18:44:03"));
        List<String> rows = texts(view(screen, R.id.recyclerView_distributer_login_history));
        assertTrue(rows.toString(), rows.contains("49.36.120.15") && rows.contains("02/01/2025 09:01:12"));
        // the login just made comes first
        assertEquals("( Record's : 3 )", text(screen, R.id.txt_record_distributer_login_history));
        assertEquals("127.0.0.1", rows.get(0));
    }

    @Test
    public void myProfileShowsTheDistributorAndAChangedPasswordLogsOut() {
        distributorHome();
        View screen = open("My Profile", DistributorProfileFragment.class).requireView();
        waitFor("the profile", () -> text(screen, R.id.txt_profile_name_distributer).equals("Dinesh Shah"));
        assertEquals("dinesh@example.com", text(screen, R.id.txt_profile_email_distributer));
        assertEquals("Lucknow", text(screen, R.id.txt_city_distributer_profile));
        assertEquals("226018", text(screen, R.id.txt_pin_code_distributer_profile));
        // the passwords of the profile load travel in the form body, not the address
        assertTrue(backend.calls.toString(), backend.calls.stream().anyMatch(c -> c.startsWith("distibutormyprofile.aspx?")));
        assertFalse(backend.calls.toString(), backend.calls.stream()
                .anyMatch(c -> c.startsWith("distibutormyprofile.aspx") && (c.toLowerCase().contains("tpass=") || c.contains("cpass="))));

        click(screen, R.id.lay_change_pass_distributer);
        View dialog = latestDialog().getWindow().getDecorView();
        type(dialog, R.id.edt_current_pass_dist_dialog, DISTRIBUTOR_PASSWORD);
        type(dialog, R.id.edt_new_pass_dist_dialog, "dist@456");
        type(dialog, R.id.edt_re_enter_pass_dist_dialog, "dist@457");
        click(dialog, R.id.btn_change_pass_dist_dialog);
        assertEquals("Password Not Match", error(dialog, R.id.til_re_enter_pass_dist_dialog));

        type(dialog, R.id.edt_re_enter_pass_dist_dialog, "dist@456");
        click(dialog, R.id.btn_change_pass_dist_dialog);
        dialogShowing("Success");
        assertEquals("dist@456", member("DT2001").password);
        // the old, new and transaction passwords of the change travel in the form body, not the address
        assertTrue(backend.calls.toString(), backend.calls.stream().anyMatch(c -> c.startsWith("changepasswodapi.aspx?")));
        assertFalse(backend.calls.toString(), backend.calls.stream()
                .anyMatch(c -> c.startsWith("changepasswodapi.aspx") && (c.contains("_Password=") || c.contains("tpass="))));
        // two seconds later the distributor is logged out and back at the start
        Intent[] next = new Intent[1];
        waitFor("the start", () -> (next[0] = shadowOf(home).getNextStartedActivity()) != null
                && next[0].getComponent().getClassName().equals(FirstActivity.class.getName()));
        assertTrue(backend.calls.toString(), backend.calls.toString().contains("logout.aspx?MobileNo=" + DISTRIBUTOR));
    }
}
