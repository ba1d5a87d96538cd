package app.ui2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;

import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.HistoryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.LinkedHashMap;
import java.util.Map;

import backend.State;

@RunWith(RobolectricTestRunner.class)
public class HistoryFragmentTest extends RechargeBillTestCase {

    private State.Txn recharge(String number, int daysAgo) {
        Map<String, String> fields = new LinkedHashMap<>();
        fields.put("Mobile_No", number);
        fields.put("Operator", "Jio");
        fields.put("Service_Type", "Prepaid");
        State.Txn t = backend.state.record(retailer(), "Recharge", new BigDecimal("239.00"), "Success", fields);
        t.at = LocalDateTime.now().minusDays(daysAgo);
        return t;
    }

    private static void pickDate(View sheet, int layoutId, LocalDate date) {
        click(sheet, layoutId);
        DatePickerDialog picker = (DatePickerDialog) latestDialog();
        picker.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    @Test
    public void listsTodaysRechargesAndThoseOfTheDatesPickedInTheFilter() {
        recharge("9000000001", 0);
        recharge("9000000002", 10);
        Activity home = loginRetailer();
        HistoryActivity hub = openReport(home, "Recharge History");
        HistoryFragment history = (HistoryFragment) shown(hub, R.id.fram_layout);
        View report = history.requireView();
        waitFor("today's recharge", () -> reportTexts(report).contains("9000000001"));
        assertFalse(reportTexts(report).contains("9000000002"));

        click(report, R.id.btn_fab_recharge);
        View sheet = history.filterSheet.getWindow().getDecorView();
        pickDate(sheet, R.id.lay_from_date, LocalDate.now().minusDays(12));
        pickDate(sheet, R.id.lay_to_date, LocalDate.now().minusDays(8));
        click(sheet, R.id.btn_search);
        waitFor("the older recharge", () -> reportTexts(report).contains("9000000002"));
        assertFalse(reportTexts(report).contains("9000000001"));
        assertTrue(reportTexts(report).contains("Total Recharge : 1"));
        assertTrue(backend.calls.toString(), backend.calls.stream().anyMatch(c -> c.startsWith("rechargehistory.aspx?memberid="))
                && backend.calls.stream().noneMatch(c -> c.startsWith("rechargehistory.aspx") && c.contains("tpass=")));   // it goes in the form body
    }

    @Test
    public void aDisputeRaisedOnARechargeShowsItDisputed() {
        State.Txn t = recharge("9000000003", 0);
        Activity home = loginRetailer();
        HistoryActivity hub = openReport(home, "Recharge History");
        HistoryFragment history = (HistoryFragment) shown(hub, R.id.fram_layout);
        View report = history.requireView();
        waitFor("the recharge", () -> reportTexts(report).contains("9000000003"));
        View row = ((android.view.ViewGroup) view(report, R.id.recyclerView_money_transfer)).getChildAt(0);
        assertTrue(view(row, R.id.btn_dispute_recharge).isShown());
        click(row, R.id.btn_dispute_recharge);
        View sheet = history.filterSheet2.getWindow().getDecorView();
        type(sheet, R.id.edt_narration_dispute, "Recharge not received");
        click(sheet, R.id.btn_submit_dispute_dispute);
        confirm();
        waitForDialog("Success");
        assertFalse(t.dispute.isEmpty());
        waitFor("the disputed row", () -> {
            reportTexts(report);
            View again = ((android.view.ViewGroup) view(report, R.id.recyclerView_money_transfer)).getChildAt(0);
            return again != null && view(again, R.id.btn_disputed_recharge).isShown();
        });
    }
}
