package app.ui2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.renrilio.renrilio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DistributorMemberFragmentTest extends DistributorTestCase {

    @Test
    public void myMemberListsTheDistributorsMembersAndFiltersOneByTheSpinner() {
        distributorHome();
        View screen = open("My Member", DistributorMemberFragment.class).requireView();
        waitFor("the members", () -> text(screen, R.id.txt_record_my_member_dist).equals("( Record's : 3 )"));
        List<String> rows = texts(view(screen, R.id.recyclerView_distributer_my_member));
        assertTrue(rows.toString(), rows.containsAll(java.util.Arrays.asList("RT1001", "Ravi Kumar", "RT1002",
                "Meena Verma", "9876512345", "RT1003", "DeActive")));

        // the spinner lists ALL and each member; choosing one shows only that member
        choose(screen, R.id.sp_select_member_my_member, 2);
        waitFor("one member", () -> text(screen, R.id.txt_record_my_member_dist).equals("( Record's : 1 )"));
        rows = texts(view(screen, R.id.recyclerView_distributer_my_member));
        assertTrue(rows.toString(), rows.contains("RT1002"));
        assertFalse(rows.toString(), rows.contains("RT1001"));

        // more info: every stored detail of the member
        View list = view(screen, R.id.recyclerView_distributer_my_member);
        ((android.view.ViewGroup) list).getChildAt(0).findViewById(R.id.txt_more_info).performClick();
        String details = dialogShowing("RT1002");
        assertTrue(details, details.contains("Varanasi") && details.contains("221001") && details.contains("Pending"));
    }

    @Test
    public void aMemberOfAnotherStatusShowsItsOwnStatusInTheRowOfAnActiveOne() {
        distributorHome();
        member("RT1002").extra.put("status", "Pending");
        View screen = open("My Member", DistributorMemberFragment.class).requireView();
        waitFor("the members", () -> text(screen, R.id.txt_record_my_member_dist).equals("( Record's : 3 )"));
        assertTrue(texts(view(screen, R.id.recyclerView_distributer_my_member)).contains("Active"));

        choose(screen, R.id.sp_select_member_my_member, 2);
        waitFor("one member", () -> text(screen, R.id.txt_record_my_member_dist).equals("( Record's : 1 )"));
        List<String> rows = texts(view(screen, R.id.recyclerView_distributer_my_member));
        assertTrue(rows.toString(), rows.contains("RT1002") && rows.contains("Pending"));
        assertFalse(rows.toString(), rows.contains("Active"));
    }

    @Test
    public void deactiveMemberListsOnlyTheDeactivatedMembers() {
        distributorHome();
        View screen = open("Deactive Member", DistributerDeactiveMemberFragment.class).requireView();
        waitFor("the deactivated member", () -> texts(screen).contains("RT1003"));
        List<String> rows = texts(screen);
        assertTrue(rows.toString(), rows.contains("Suresh Yadav"));
        assertFalse(rows.toString(), rows.contains("RT1001") || rows.contains("RT1002"));

        // once no member is deactivated, a pull to refresh shows the empty view
        member("RT1003").extra.put("status", "Active");
        DistributerDeactiveMemberFragment fragment = (DistributerDeactiveMemberFragment) shown(home, R.id.frame_distributer);
        fragment.onRefresh();
        waitFor("the empty view", () -> view(screen, R.id.lay_error_view).getVisibility() == View.VISIBLE);
        assertFalse(texts(view(screen, R.id.recyclerView_distributer_deactiver_member)).contains("RT1003"));
        // the transaction password of both loads travels in the form body, not the address
        assertTrue(backend.calls.toString(), backend.calls.stream().anyMatch(c -> c.startsWith("distibutordeactivemember.aspx?")));
        assertFalse(backend.calls.toString(), backend.calls.stream()
                .anyMatch(c -> c.startsWith("distibutordeactivemember.aspx") && c.toLowerCase().contains("tpass=")));
    }
}
