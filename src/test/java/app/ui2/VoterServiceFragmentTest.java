package app.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.renrilio.renrilio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Voter ID: check status (the member's applications and the portal's status), verify and download by EPIC. */
@RunWith(RobolectricTestRunner.class)
public class VoterServiceFragmentTest extends IdentityTestCase {

    private View voterService() {
        retailerHome();
        activated("Voter Id");
        return openTile("Government", "Voter Service", VoterServiceFragment.class).requireView();
    }

    @Test
    public void checkStatusListsTheApplicationsAndShowsThePortalsStatus() {
        click(voterService(), R.id.lay_check_status_voterService);
        View screen = screen(VoterCheckStatusFragment.class).requireView();
        expandLists(screen);
        waitFor("the applications", () -> texts(screen).contains("S24F80000456"));
        assertTrue(texts(screen).toString(), texts(screen).contains("Name : Sunita Devi"));

        // an application of the list: its status on the voter portal
        ViewGroup list = (ViewGroup) view(screen, R.id.recyclerView_voterCheckStatus_report);
        list.getChildAt(1).findViewById(R.id.lay_check_voterCheckStatus_ad).performClick();
        View status = screen(VoterStatusFragment.class).requireView();
        assertEquals("Amit", text(status, R.id.txt_f_name_checkStatus_voterDetails));
        assertEquals("Form 8", text(status, R.id.txt_form_type_checkStatus_voterDetails));
        assertTrue(backend.calls.toString(), backend.calls.toString().contains("voterstatus.php?trackid=S24F80000456"));
    }

    @Test
    public void checkStatusByAReferenceNumberNeedsTheNumberAndShowsWhatThePortalKnows() {
        click(voterService(), R.id.lay_check_status_voterService);
        View screen = screen(VoterCheckStatusFragment.class).requireView();
        click(screen, R.id.btn_check_status_voterCheckStatus);
        assertEquals("Enter Reference Number", error(screen, R.id.til_reference_number_voterCheckStatus));

        type(screen, R.id.edt_reference_number_voterCheckStatus, "S24F60000123");
        click(screen, R.id.btn_check_status_voterCheckStatus);
        confirm();
        View status = screen(VoterStatusFragment.class).requireView();
        assertEquals("Sunita", text(status, R.id.txt_f_name_checkStatus_voterDetails));
        assertEquals("173 - Lucknow Central", text(status, R.id.txt_ac_checkStatus_voterDetails));
    }

    @Test
    public void verifyShowsTheElectoralRollEntryOfTheEpicNumberAndAnUnknownNumberIsAnError() {
        click(voterService(), R.id.lay_voter_verify_voterService);
        View screen = screen(VoterVerifyFragment.class).requireView();
        click(screen, R.id.btn_verify_voterVerify);
        assertEquals("Enter EPIC Number", error(screen, R.id.til_epic_number_voterVerify));

        type(screen, R.id.edt_epic_number_voterVerify, "ZZZ0000000");
        click(screen, R.id.btn_verify_voterVerify);
        confirm();
        dialogShowing("Error");
        clickInDialog("OK");

        type(screen, R.id.edt_epic_number_voterVerify, "XYZ7654321");
        click(screen, R.id.btn_verify_voterVerify);
        confirm();
        View details = screen(VoterDetailsFragment.class).requireView();
        List<String> shown = texts(details);
        assertTrue(shown.toString(), shown.toString().contains("Meena Verma") && shown.toString().contains("XYZ7654321")
                && shown.toString().contains("Varanasi"));
    }

    @Test
    public void downloadShowsTheVoterCardOfTheEpicNumber() {
        click(voterService(), R.id.lay_voter_download_voterService);
        View screen = screen(VoterDownloadFragment.class).requireView();
        type(screen, R.id.edt_epic_number_voterDownload, "ABC1234567");
        // the field typed in has the focus (the card screen hides its keyboard); Robolectric keeps it apart
        org.robolectric.Shadows.shadowOf(home).setCurrentFocus(view(screen, R.id.edt_epic_number_voterDownload));
        click(screen, R.id.btn_verify_voterDownload);
        confirm();
        View card = screen(VoterDetailFragment.class).requireView();
        assertEquals("ABC1234567", text(card, R.id.txt_epic_number_voterDownload));
        assertTrue(texts(card).toString(), texts(card).contains("RAVI KUMAR"));
        assertTrue(backend.calls.toString(), backend.calls.toString().contains("epic_download.aspx?epic_no=ABC1234567&memberid=RT1001"));
    }
}
