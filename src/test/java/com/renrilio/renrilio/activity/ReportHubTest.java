package com.renrilio.renrilio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.renrilio.renrilio.AppTestCase;
import com.renrilio.renrilio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** The report hub's opening: every report the server lists (designapi.aspx type allowreport) opens its screen, tagged with its title. */
@RunWith(RobolectricTestRunner.class)
public class ReportHubTest extends AppTestCase {

    @Test
    public void everyListedReportOpensItsScreenUnderItsTitle() {
        Activity home = loginRetailer();
        HistoryActivity hub = null;
        for (Map<String, String> row : backend.state.data("reports.csv")) {
            String title = row.get("Name");
            if (hub == null) {
                hub = openReport(home, title);
            } else {
                View root = hub.getWindow().getDecorView();
                clickItem(root, title);
                settle();
            }
            Fragment screen = shown(hub, R.id.fram_layout);
            assertNotNull(title, screen);
            assertEquals(title, screen.getTag());
            hub.onBackPressed();
            settle();
        }
    }
}
