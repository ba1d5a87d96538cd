package app.ui2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import com.renrilio.renrilio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

import backend.State;

/** Housing society maintenance: the Housing Society tile fetches and pays a flat's maintenance; the Housing Society Report lists it. */
@RunWith(RobolectricTestRunner.class)
public class HousingSocietyFragmentTest extends BillTestBase {

    @Test
    public void HousingSocietyFragmentTest0() {
        Activity home = loginRetailer();
        State.Txn paid = payBill(home, "Housing Society", "housing_society", "Housing Society", "Nest Housing Society", "A-1203", "Wing A");
        waitForDialog("Bill paid successfully");

        View report = reportShows(home, "Housing Society Report", paid);
        assertTrue(texts(report).contains("Flat Number : A-1203"));
    }

    @Test
    public void itsReportListsOnlyTheDatesPicked() {
        Activity home = loginRetailer();
        State.Txn paid = payBill(home, "Housing Society", "housing_society", "Housing Society", "Nest Housing Society",
                "A-1203", "Wing A");
        View report = reportShows(home, "Housing Society Report", paid);

        // January 2024: nothing paid then, the report shows its empty view
        pickDates(report, LocalDate.of(2024, 1, 1), LocalDate.of(2024, 1, 31));
        waitFor("the empty report",
                () -> view(report, R.id.lay_error_view_housing_society_history).getVisibility() == View.VISIBLE);
        assertFalse(String.join("|", texts(report)).contains("Transcation ID : " + paid.id));
        assertTrue(backend.calls.get(backend.calls.size() - 1).contains("todate=01/01/2024&fromdate=31/01/2024"));

        // from the day before to today: the payment again
        pickDates(report, LocalDate.now().minusDays(1), LocalDate.now());
        waitForRow(report, "Transcation ID : " + paid.id);
    }

    @Test
    public void aRowShownAgainForAPaymentWithoutTheFieldNoLongerShowsTheFlatOfTheOneBefore() {
        Activity home = loginRetailer();
        State.Txn paid = payBill(home, "Housing Society", "housing_society", "Housing Society", "Nest Housing Society",
                "A-1203", "Wing A");
        View report = reportShows(home, "Housing Society Report", paid);
        assertTrue(texts(report).contains("Flat Number : A-1203"));

        // a payment of January 2024 that recorded no extra field
        java.util.Map<String, String> fields = new java.util.LinkedHashMap<>(paid.fields);
        fields.keySet().removeIf(k -> k.startsWith("Field"));
        State.Txn older = backend.state.record(retailer(), paid.type, new java.math.BigDecimal("750.00"), "Success", fields);
        older.at = LocalDate.of(2024, 1, 15).atTime(10, 0);

        pickDates(report, LocalDate.of(2024, 1, 1), LocalDate.of(2024, 1, 31));
        waitForRow(report, "Transcation ID : " + older.id);
        assertFalse(texts(report).toString(), String.join("|", texts(report)).contains("A-1203"));
    }

    /** The report's filter: the from and to dates picked in its date pickers, then Search. */
    private static void pickDates(View report, LocalDate from, LocalDate to) {
        click(report, R.id.btn_fab_housing_society_history);
        View sheet = latestDialog().getWindow().getDecorView();
        pick(sheet, R.id.lay_from_date_housing_society_history_dialog, from);
        pick(sheet, R.id.lay_to_date_housing_society_history_dialog, to);
        click(sheet, R.id.btn_search_housing_society_history_dialog);
    }

    private static void pick(View sheet, int field, LocalDate d) {
        click(sheet, field);
        DatePickerDialog picker = (DatePickerDialog) latestDialog();
        picker.updateDate(d.getYear(), d.getMonthValue() - 1, d.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
