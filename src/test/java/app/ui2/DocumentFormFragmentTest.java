package app.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.android.material.textfield.TextInputLayout;
import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.HistoryActivity;
import com.renrilio.renrilio.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Complaints & enquiry: drawer "Complaints & Enquiry" raises a ticket (raiseticketapi.aspx, type Insert); the report hub's
 * "Complaint & Enquiry Report" lists it (raiseticketreport.aspx) and its More button opens the update screen (type Update).
 */
@RunWith(RobolectricTestRunner.class)
public class DocumentFormFragmentTest extends CitizenAccountTestBase {

    private static View form(MainActivity home) {
        openDrawerItem(home, "Complaints & Enquiry");
        DocumentFormFragment screen = screen(home, DocumentFormFragment.class);
        View form = screen.requireView();
        select(screen.serviceTypeSpinner, "Money Transfer");
        return form;
    }

    @Test
    public void aRaisedTicketIsListedInTheReportAndCanBeUpdated() {
        MainActivity home = (MainActivity) loginRetailer();
        View form = form(home);
        type(form, R.id.edt_amount_raise_issue, "1500");
        type(form, R.id.edt_date_raise_issue, "2024-03-05");
        type(form, R.id.edt_rrn_txn_number_raise_issue, "RRN 4411");
        type(form, R.id.edt_description_raise_issue, "Amount debited but not credited");
        click(form, R.id.btn_submit_raise_issue);
        yes();
        dialogShowing("Ticket Raised Successfully");
        assertEquals("", text(form, R.id.edt_description_raise_issue));
        assertTrue(backend.calls.toString(), backend.calls.stream().anyMatch(c -> c.startsWith("raaiseservice.aspx?Memberid="))
                && backend.calls.stream().noneMatch(c -> c.startsWith("raaiseservice.aspx") && c.contains("Tpass=")));   // it goes in the form body

        HistoryActivity hub = openReport(home, "Complaint & Enquiry Report");
        View list = screen(hub, R.id.fram_layout, RaiseIssueFragment.class).requireView();
        waitFor("the ticket", () -> allTexts(list).contains("Description : Amount debited but not credited"));
        assertTrue(allTexts(list).contains("Service Type : Money Transfer"));
        assertTrue(allTexts(list).contains("Status : Pending"));
        assertTrue(backend.calls.toString(), backend.calls.stream().anyMatch(c -> c.startsWith("raiseticketreport.aspx?MobileNo="))
                && backend.calls.stream().noneMatch(c -> c.startsWith("raiseticketreport.aspx") && c.contains("Tpass=")));   // it goes in the form body
        String ticket = allTexts(list).stream().filter(t -> t.startsWith("Ticket number : ")).findFirst().get().substring(16);

        click(list, R.id.btn_more_raise_issue_ad);
        View update = screen(hub, R.id.fram_layout, RaiseIssueUpdateFragment.class).requireView();
        assertEquals("RRN 4411", text(update, R.id.edt_rrn_txn_number_raise_issue_update));
        assertEquals(View.VISIBLE, view(update, R.id.btn_update_raise_issue_update).getVisibility());
        type(update, R.id.edt_description_raise_issue_update, "Amount debited twice, not credited");
        click(update, R.id.btn_update_raise_issue_update);
        yes();
        dialogShowing("Ticket " + ticket + " Updated Successfully");
        hub.getSupportFragmentManager().popBackStackImmediate();
        View again = screen(hub, R.id.fram_layout, RaiseIssueFragment.class).requireView();
        waitFor("the updated ticket", () -> allTexts(again).contains("Description : Amount debited twice, not credited"));
    }

    @Test
    public void theFormNeedsAServiceTypeADateAndADescription() {
        MainActivity home = (MainActivity) loginRetailer();
        openDrawerItem(home, "Complaints & Enquiry");
        View form = screen(home, DocumentFormFragment.class).requireView();
        waitFor("the service types", () -> ((DocumentFormFragment) shown(home, R.id.uiContainer)).serviceTypes != null);
        click(form, R.id.btn_submit_raise_issue);
        waitFor("the service type error", () -> texts(home.getWindow().getDecorView()).contains("Select Service Type"));

        form = form(home);
        click(form, R.id.btn_submit_raise_issue);
        assertEquals("Please Select Date", String.valueOf(((TextInputLayout) view(form, R.id.til_date_raise_issue)).getError()));
        type(form, R.id.edt_date_raise_issue, "2024-03-05");
        click(form, R.id.btn_submit_raise_issue);
        assertEquals("Please Enter Any Description",
                String.valueOf(((TextInputLayout) view(form, R.id.til_description_raise_issue)).getError()));
        assertTrue(backend.calls.stream().noneMatch(c -> c.startsWith("raiseticketapi.aspx")));
    }
}
