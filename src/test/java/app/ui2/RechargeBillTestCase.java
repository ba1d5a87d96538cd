package app.ui2;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Spinner;

import androidx.fragment.app.FragmentActivity;

import com.renrilio.renrilio.AppTestCase;
import com.renrilio.renrilio.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import backend.State;

/** Steps shared by the tests of the recharge, booking and bill screens. */
public abstract class RechargeBillTestCase extends AppTestCase {

    /** Every text the open dialogs show, one per line, the latest dialog first ("" when none is open). */
    protected static String dialogText() {
        List<String> out = new ArrayList<>();
        List<Dialog> shown = new ArrayList<>(org.robolectric.shadows.ShadowDialog.getShownDialogs());
        java.util.Collections.reverse(shown);
        for (Dialog d : shown) {
            if (d.isShowing()) {
                out.addAll(texts(d.getWindow().getDecorView()));
            }
        }
        return String.join("\n", out);
    }

    /** Waits for a dialog showing this text and returns all its text. */
    protected static String waitForDialog(String text) {
        waitFor("a dialog with \"" + text + "\"", () -> dialogText().contains(text));
        return dialogText();
    }

    /** Presses the positive button ("Yes", "OK") of the latest alert dialog. */
    protected static void confirm() {
        Dialog d = latestDialog();
        assertNotNull("no dialog", d);
        View button = d instanceof android.app.AlertDialog
                ? ((android.app.AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE)
                : ((androidx.appcompat.app.AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE);
        button.performClick();
        settle();
    }

    /**
     * On the retailer home: opens the bill tile, picks the biller, enters the values, fetches the bill, pays it
     * and confirms; returns the text of the bill dialog (the result then shows in the latest dialog).
     */
    protected static String payBill(Activity home, String tab, String tile, int spinnerId, String biller, int fetchId,
                                    int payId, String... values) {
        View screen = openBillScreen(home, tab, tile, spinnerId, biller, values);
        click(screen, fetchId);
        String bill = waitForDialog("\u20a8");
        click(latestDialog().getWindow().getDecorView(), payId);
        settle();
        confirm();
        return bill;
    }

    /** Opens the bill tile, picks the biller and enters the values; returns the screen. */
    protected static View openBillScreen(Activity home, String tab, String tile, int spinnerId, String biller,
                                         String... values) {
        openTile(home, tab, tile);
        View screen = shown((FragmentActivity) home, R.id.uiContainer).requireView();
        choose((Spinner) view(screen, spinnerId), biller);
        int[] fields = {R.id.edt_field_1, R.id.edt_field_2, R.id.edt_field_3, R.id.edt_field_4};
        for (int i = 0; i < values.length; i++) {
            type(screen, fields[i], values[i]);
        }
        return screen;
    }

    /**
     * Every text shown under a report's view, laid out at a full screen's size first (the report hub puts its
     * container below the report grid, which leaves the report no height of its own in a test).
     */
    protected static List<String> reportTexts(View report) {
        expandOuterLists(report);
        report.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        report.layout(0, 0, 1080, 20000);
        return texts(report);
    }

    /** A 6-digit T-PIN: the payment sheets of the recharge screens take no fewer digits. */
    protected static final String SIX_DIGIT_TPIN = "246810";

    /** Logs the retailer in with a 6-digit T-PIN (set in the stand-in first) and returns the home. */
    protected Activity loginWithSixDigitTpin() {
        retailer().tpin = SIX_DIGIT_TPIN;
        return login(RETAILER, RETAILER_PASSWORD, SIX_DIGIT_TPIN, RETAILER_OTP);
    }

    /** Enters the T-PIN in the payment sheet, presses verify (its confirmation then shows). */
    protected static void payWithTpin(Dialog pinSheet, String tpin, int pinViewId, int verifyId) {
        View sheet = pinSheet.getWindow().getDecorView();
        ((android.widget.TextView) view(sheet, pinViewId)).setText(tpin);
        click(sheet, verifyId);
        settle();
    }

    /** Gives the lists under v (not the lists inside their rows) room for all their rows. */
    protected static void expandOuterLists(View v) {
        if (v instanceof androidx.recyclerview.widget.RecyclerView || v instanceof android.widget.AbsListView) {
            android.view.ViewGroup.LayoutParams lp = v.getLayoutParams();
            if (lp != null && lp.height != 20000) {
                lp.height = 20000;
                v.setLayoutParams(lp);
            }
        } else if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                expandOuterLists(((android.view.ViewGroup) v).getChildAt(i));
            }
        }
    }

    protected State.Member retailer() {
        return backend.state.byMobile(RETAILER);
    }

    protected BigDecimal wallet() {
        return retailer().wallet;
    }

    /** The recorded transactions of this type. */
    protected List<State.Txn> txns(String type) {
        List<State.Txn> out = new ArrayList<>();
        for (State.Txn t : backend.state.transactions) {
            if (t.type.equalsIgnoreCase(type)) {
                out.add(t);
            }
        }
        return out;
    }

    /** The last recorded transaction, or null. */
    protected State.Txn lastTxn() {
        return backend.state.transactions.isEmpty() ? null
                : backend.state.transactions.get(backend.state.transactions.size() - 1);
    }
}
