package app.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.google.android.material.textfield.TextInputLayout;
import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Government tile "Ayushman Card Download": state, family id and mobile find the family's cards (ayushmancard_search.aspx). */
@RunWith(RobolectricTestRunner.class)
public class AyushmanCardListFragmentTest extends CitizenAccountTestBase {

    private AyushmanCardDownloadFragment search(MainActivity home, String family, String mobile) {
        AyushmanCardDownloadFragment form = screen(home, AyushmanCardDownloadFragment.class);
        select(form.stateSpinner, "Uttar Pradesh");
        type(form.requireView(), R.id.edt_family_id_ayushmanCardDownload, family);
        type(form.requireView(), R.id.edt_mobile_ayushmanCardDownload, mobile);
        click(form.requireView(), R.id.btn_search_ayushmanCardDownload);
        return form;
    }

    @Test
    public void theFamilysCardsAreListedAndOpenTheirDownload() {
        activate("Ayushman Card Download");
        MainActivity home = (MainActivity) loginRetailer();
        openTile(home, "Government", "Ayushman Card Download");
        search(home, "UP2201784512", "9812345670");
        View list = screen(home, AyushmanCardListFragment.class).requireView();
        waitFor("the cards", () -> allTexts(list).contains("Name : Geeta Yadav"));
        assertTrue(allTexts(list).contains("Family ID : UP2201784512"));
        assertTrue(allTexts(list).contains("Father Name : Shyam Yadav"));
        assertTrue(backend.calls.stream().anyMatch(c -> c.startsWith("ayushmancard_search.aspx")
                && !c.contains("tpass=")));   // the T-PIN goes in the body

        click(list, R.id.btn_download_ayushmanCardDownload_list_adapter);
        yes();
        Intent download = shadowOf(home).getNextStartedActivity();
        assertEquals("https://roboprint.in/Download1.php?familyid=UP2201784512&id=PMJ0091001&stid=1",
                download.getData().toString());
    }

    @Test
    public void theFormNeedsAFamilyIdAndAnUnknownFamilyIsRefused() {
        activate("Ayushman Card Download");
        MainActivity home = (MainActivity) loginRetailer();
        openTile(home, "Government", "Ayushman Card Download");
        AyushmanCardDownloadFragment form = search(home, "", "9812345670");
        assertEquals("Enter Family ID", String.valueOf(
                ((TextInputLayout) view(form.requireView(), R.id.til_family_id_ayushmanCardDownload)).getError()));
        search(home, "UP2201784512", "9000000000");
        dialogShowing("No Record Found");
        AyushmanCardListFragment list = screen(home, AyushmanCardListFragment.class);
        assertEquals(0, list.cards.size());
    }
}
