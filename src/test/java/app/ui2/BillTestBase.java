package app.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.renrilio.renrilio.AppTestCase;
import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.HistoryActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.State;

/**
 * Steps shared by the bill payment tests: the "Other" tiles, the BBPS pay screens
 * (biller, fields, fetch, the bill dialog, pay), the confirmation and result dialogs, and the reports.
 */
public abstract class BillTestBase extends AppTestCase {

    /** Taps the tile of the "Other" tab and returns the screen it shows. */
    protected Fragment openOther(Activity home, String tile) {
        openTile(home, "Other", tile);
        Fragment screen = shown((FragmentActivity) home, R.id.uiContainer);
        assertNotNull("no screen for " + tile, screen);
        return screen;
    }

    /** A view id of the app by name. */
    protected static int id(String name) {
        int id = RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id",
                RuntimeEnvironment.getApplication().getPackageName());
        assertTrue("no id " + name, id != 0);
        return id;
    }

    /**
     * On a BBPS pay screen of the "Other" tab (ids sp_select_provider_KEY, edt_field_N, btn_fetch_bill_KEY,
     * btn_pay_KEY_dialog): selects the biller, enters the values, fetches the bill and returns the texts of
     * the bill dialog (the customer and amount the stand-in computed).
     */
    protected List<String> fetchBill(Activity home, String tile, String key, String biller, String... values) {
        View screen = openOther(home, tile).requireView();
        select(screen, id("sp_select_provider_" + key), biller);
        for (int i = 0; i < values.length; i++) {
            type(screen, id("edt_field_" + (i + 1)), values[i]);
        }
        click(screen, id(key.equals("emi_billpay") ? "btn_proceed_emi_billpay" : "btn_fetch_bill_" + key));
        int pay = id("btn_pay_" + key + "_dialog");
        waitFor("the bill of " + biller, () -> latestDialog() != null && latestDialog().isShowing()
                && latestDialog().findViewById(pay) != null);
        return texts(latestDialog().getWindow().getDecorView());
    }

    /** Pays the bill the dialog shows (its pay button, then Yes). */
    protected static void payFetchedBill(String key) {
        latestDialog().findViewById(id("btn_pay_" + key + "_dialog")).performClick();
        yes();
    }

    /** The amount a text of the bill dialog shows ("Amount : \u20a8 123.00 /-" -> 123.00). */
    protected static BigDecimal amountIn(List<String> texts) {
        for (String t : texts) {
            Matcher m = Pattern.compile("([0-9]+\\.[0-9]{2})").matcher(t);
            if (t.matches("(?s).*(\u20a8|\u20b9|Rs|Amount).*") && m.find()) {
                return new BigDecimal(m.group(1));
            }
        }
        throw new AssertionError("no amount in " + texts);
    }

    /**
     * Pays a bill on a BBPS screen of the "Other" tab and checks what the stand-in recorded against what
     * the bill dialog showed (amount, customer) and the wallet; returns the transaction.
     */
    protected State.Txn payBill(Activity home, String tile, String key, String type, String biller, String... values) {
        List<String> bill = fetchBill(home, tile, key, biller, values);
        BigDecimal amount = amountIn(bill);
        payFetchedBill(key);
        waitFor("the " + type + " payment", () -> !txns(type).isEmpty());
        State.Txn paid = txns(type).get(0);
        assertEquals(amount, paid.amount);
        assertEquals(new BigDecimal("5000.00").subtract(amount), wallet());
        assertTrue(bill + "", bill.contains(paid.fields.get("Coustomer_Name")));
        return paid;
    }

    /** Says Yes (the positive button) in the AlertDialog shown last. */
    protected static void yes() {
        Dialog d = latestDialog();
        assertTrue("no confirmation dialog: " + d, d instanceof AlertDialog);
        ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Waits for a dialog on screen (a success / error alert) showing this text and returns all its texts. */
    protected static List<String> waitForDialog(String text) {
        List<String> found = new ArrayList<>();
        waitFor("a dialog showing " + text, () -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                List<String> shown = texts(d.getWindow().getDecorView());
                if (d.isShowing() && String.join("\n", shown).contains(text)) {
                    found.addAll(shown);
                    return true;
                }
            }
            return false;
        });
        return found;
    }

    /** Waits for the activity's alert banner (Alerter) showing this text. */
    protected static void waitForBanner(Activity activity, String text) {
        waitFor("a banner showing " + text,
                () -> String.join("\n", texts(activity.getWindow().getDecorView())).contains(text));
    }

    /** Opens the report of this title from the home's report hub; returns the report's root view. */
    protected View report(Activity home, String title) {
        HistoryActivity hub = openReport(home, title);
        Fragment screen = shown(hub, R.id.fram_layout);
        assertNotNull("no report " + title, screen);
        return screen.requireView();
    }

    /** Waits until the report shows a row holding this text. */
    protected static void waitForRow(View report, String text) {
        waitFor("a report row with " + text, () -> {
            expandLists(report);
            return String.join("\n", texts(report)).contains(text);
        });
    }

    /** Opens the report and waits for the row of the transaction; the report asks the stand-in once. */
    protected View reportShows(Activity home, String title, State.Txn paid) {
        View report = report(home, title);
        waitForRow(report, "Transcation ID : " + paid.id);
        settle();
        assertEquals("report requests", 1, calls("lpghistory.aspx"));
        return report;
    }

    /** How many requests the stand-in got for this endpoint. */
    protected int calls(String endpoint) {
        int n = 0;
        synchronized (backend.calls) {
            for (String c : backend.calls) {
                if (c.toLowerCase().startsWith(endpoint.toLowerCase())) {
                    n++;
                }
            }
        }
        return n;
    }

    protected State.Member retailer() {
        return backend.state.byMobile(RETAILER);
    }

    protected BigDecimal wallet() {
        return retailer().wallet;
    }

    /** The retailer's transactions of this type recorded by the stand-in. */
    protected List<State.Txn> txns(String type) {
        return backend.state.report(retailer(), type, null, null);
    }
}
