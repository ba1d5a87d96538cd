package com.renrilio.renrilio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;

import com.renrilio.renrilio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.ui2.CitizenAccountTestBase;
import app.ui2.RaiseIssueFragment;
import app.ui2.ScratchCardReportFragment;

/** The report hub (footer "Reports"): the report titles of designapi.aspx, each opening its report screen. */
@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest extends CitizenAccountTestBase {

    @Test
    public void theHubListsTheReportsAndOpensTheScratchCardsOfTheMember() {
        MainActivity home = (MainActivity) loginRetailer();
        HistoryActivity hub = openReport(home, "Scratch Card Report");
        View cards = screen(hub, R.id.fram_layout, ScratchCardReportFragment.class).requireView();
        waitFor("the cards", () -> allTexts(cards).contains("SC7781203"));
        assertTrue(allTexts(cards).contains("₹ 25.00"));
        assertTrue(allTexts(cards).contains("SC7781267"));
        assertTrue("another member's card", !allTexts(cards).contains("SC7790011"));
        assertTrue(backend.calls.toString(), backend.calls.stream().anyMatch(c -> c.startsWith("scratch_cardreportapi.aspx?&memberid="))
                && backend.calls.stream().noneMatch(c -> c.startsWith("scratch_cardreportapi.aspx")
                && (c.contains("tpass=") || c.contains("cpass="))));   // the passwords go in the form body
        assertTrue(texts(hub.getWindow().getDecorView()).contains("Scratch Card Report"));

        hub.getSupportFragmentManager().popBackStackImmediate();
        clickItem(hub.getWindow().getDecorView(), "Complaint & Enquiry Report");
        View tickets = screen(hub, R.id.fram_layout, RaiseIssueFragment.class).requireView();
        waitFor("the empty report", () -> view(tickets, R.id.lay_error_view).getVisibility() == View.VISIBLE);
    }

    @Test
    public void offlineTypingInTheSearchBoxOfTheHubKeepsItOpen() {
        MainActivity home = (MainActivity) loginRetailer();
        shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        click(home, R.id.txt_report_footer_main);
        HistoryActivity hub = nextActivity(home, HistoryActivity.class);
        hub.searchView.setQuery("Scratch", false);
        assertEquals(hub.getString(R.string.offline_text), ShadowToast.getTextOfLatestToast());
        assertFalse(hub.isFinishing());
    }
}
