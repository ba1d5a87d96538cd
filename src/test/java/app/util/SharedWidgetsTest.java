package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.renrilio.renrilio.AppTestCase;
import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.FirstActivity;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The SearchableSpinner stand-in as a screen uses it: the registration form's spinners list the backend's items,
 * their search box filters them (without regard to case) and the pick selects the item, which the form then uses.
 */
@RunWith(RobolectricTestRunner.class)
public class SharedWidgetsTest extends AppTestCase {

    private static final String NEW_MOBILE = "9000011111";

    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static List<String> rows(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.add(String.valueOf(list.getAdapter().getItem(i)));
        }
        return out;
    }

    /** Opens the spinner's search dialog, types the query and picks the only row left, which must be {@code pick}. */
    private static List<String> searchAndPick(SearchableSpinner spinner, String query, String pick) {
        assertTrue(spinner.performClick());
        settle();
        Dialog search = latestDialog();
        View root = search.getWindow().getDecorView();
        List<String> all = rows(find(root, ListView.class));
        find(root, EditText.class).setText(query);
        settle();
        assertEquals(List.of(pick), rows(find(root, ListView.class)));
        clickItem(root, pick);
        settle();
        assertFalse(search.isShowing());
        assertEquals(pick, spinner.getSelectedItem().toString());
        return all;
    }

    @Test
    public void theRegistrationSpinnersListSearchAndPickTheBackendsItems() {
        FirstActivity first = launch();
        type(first, R.id.edt_mobile_number_ui, NEW_MOBILE);
        click(first, R.id.btn_login_3);
        waitFor("the registration form", () -> fragment(first, "Registration") != null
                && fragment(first, "Registration").isResumed());
        View form = fragment(first, "Registration").requireView();

        SearchableSpinner types = (SearchableSpinner) view(form, R.id.sp_member_type_register);
        SearchableSpinner states = (SearchableSpinner) view(form, R.id.sp_state_register);
        SearchableSpinner districts = (SearchableSpinner) view(form, R.id.sp_dist_register);
        waitFor("the member types and states", () -> types.getCount() > 1 && states.getCount() > 1);

        assertEquals(List.of("Select State *", "Uttar Pradesh", "West Bengal", "Maharashtra"),
                searchAndPick(states, "BENG", "West Bengal"));
        waitFor("the districts of West Bengal", () -> districts.getCount() == 3);
        assertEquals(List.of("Select City *", "Kolkata", "Howrah"), searchAndPick(districts, "how", "Howrah"));
        assertEquals(List.of("Select Member Type *", "Retailer", "Distributor"), searchAndPick(types, "retail", "Retailer"));
        assertTrue(backend.calls.contains("citybind.aspx?stateid=2"));
        assertTrue(backend.calls.stream().anyMatch(c -> c.startsWith("registrationupi.aspx?package=Retailer&type=300")));
    }
}
