package com.renrilio.renrilio;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import app.util.AppUtils;
import com.renrilio.renrilio.activity.BluetoothList_Activity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.HashSet;
import backend.State;

/**
 * Steps shared by the money and device tests: the seed members in the stand-in's state, the Banking
 * tile, dialogs answered by their button text, results of the activities a screen starts for a result.
 */
public abstract class PaymentTestCase extends AppTestCase {

    /** A fresh app process holds no printer yet (AppUtils keeps these across the tests of one JVM). */
    @Before
    public void noPrinterYet() {
        AppUtils.pairedDeviceStatus = "";
        AppUtils.printerAddress = "";
        AppUtils.printerConnected = "";
    }

    protected State.Member retailer() {
        return backend.state.byId("RT1001");
    }

    protected State.Member distributor() {
        return backend.state.byId("DT2001");
    }

    /** Logs the retailer in, waits for the KYC status and taps the Banking tile; returns the home. */
    protected Activity openBankingTile(String tile) {
        Activity home = loginRetailer();
        waitFor("the KYC status", () -> !AppUtils.kycStatus.isEmpty());
        openTile(home, "Banking", tile);
        return home;
    }

    /** Waits until a text shown under root contains this one; on failure tells what shows and what was called. */
    protected void waitShows(View root, String part) {
        try {
            waitFor("\"" + part + "\"", () -> {
                expandLists(root);
                return texts(root).stream().anyMatch(t -> t.contains(part));
            });
        } catch (AssertionError e) {
            List<String> calls = new ArrayList<>(backend.calls);
            throw new AssertionError("no \"" + part + "\" in " + texts(root) + "; calls: "
                    + calls.subList(Math.max(0, calls.size() - 6), calls.size()), e);
        }
    }

    /** The report the hub (HistoryActivity) shows. */
    protected static Fragment report(Activity hub) {
        return shown((FragmentActivity) hub, R.id.fram_layout);
    }

    /** The distributor home's screen of this title (MainDistributerActivity.showFragment tags it so). */
    protected static Fragment distributorScreen(Activity home, String title) {
        return ((FragmentActivity) home).getSupportFragmentManager().findFragmentByTag(title);
    }

    /** The screen MainActivity shows. */
    protected static Fragment screen(Activity home) {
        return shown((FragmentActivity) home, R.id.uiContainer);
    }

    /** The dialogs showing, the one shown last first. */
    protected static List<Dialog> showing() {
        List<Dialog> out = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) {
                out.add(0, d);
            }
        }
        return out;
    }

    /** Waits until a dialog showing shows a text containing this one; returns the one shown last. */
    protected static Dialog dialogWith(String text) {
        Dialog[] found = new Dialog[1];
        waitFor("a dialog with \"" + text + "\"", () -> {
            for (Dialog d : showing()) {
                if (contains(d, text)) {
                    found[0] = d;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Whether some dialog that is showing shows a text containing this one. */
    protected static boolean anyDialogWith(String text) {
        for (Dialog d : showing()) {
            if (contains(d, text)) {
                return true;
            }
        }
        return false;
    }

    private static boolean contains(Dialog dialog, String text) {
        for (String shown : texts(dialog.getWindow().getDecorView())) {
            if (shown.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** Clicks the button (or text) showing exactly this text in the last shown dialog that has one. */
    protected static void press(String text) {
        for (Dialog d : showing()) {
            TextView button = textView(d.getWindow().getDecorView(), text);
            if (button != null) {
                button.performClick();
                settle();
                return;
            }
        }
        List<List<String>> shown = new ArrayList<>();
        for (Dialog d : showing()) {
            shown.add(texts(d.getWindow().getDecorView()));
        }
        throw new AssertionError("no \"" + text + "\" in the dialogs showing: " + shown);
    }

    /** The dialog shown last of those showing that holds a view with this id (waits for it). */
    protected static Dialog dialogHaving(int id) {
        Dialog[] found = new Dialog[1];
        waitFor("a dialog with the view " + RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id), () -> {
            found[0] = null;
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && d.findViewById(id) != null) {
                    found[0] = d;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Clicks the view with this id in the dialog showing that holds it. */
    protected static void pressId(int id) {
        dialogHaving(id).findViewById(id).performClick();
        settle();
    }

    /** Types into a field of the dialog showing that holds it. */
    protected static void typeInDialog(int id, String text) {
        ((TextView) dialogHaving(id).findViewById(id)).setText(text);
    }

    /** The next activity the given one started for a result whose component is this class. */
    protected static ShadowActivity.IntentForResult startedForResult(Activity from, Class<?> target) {
        ShadowActivity.IntentForResult[] found = new ShadowActivity.IntentForResult[1];
        waitFor("an activity " + target.getSimpleName() + " for a result", () -> {
            for (ShadowActivity.IntentForResult started; (started = shadowOf(from).getNextStartedActivityForResult()) != null; ) {
                if (started.intent.getComponent() != null && started.intent.getComponent().getClassName().equals(target.getName())) {
                    found[0] = started;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** A Bluetooth printer the device has paired with, Bluetooth on (Robolectric's Bluetooth shadows). */
    public static BluetoothDevice pairedPrinter() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_SCAN);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice printer = adapter.getRemoteDevice(PRINTER_ADDRESS);
        shadowOf(printer).setName(PRINTER_NAME);
        shadowOf(adapter).setBondedDevices(new HashSet<>(Collections.singletonList(printer)));
        return printer;
    }

    protected static final String PRINTER_ADDRESS = "00:11:22:AA:BB:CC", PRINTER_NAME = "RP-58 Printer";

    /**
     * Answers the printer list the screen opened for a result (BluetoothList_Activity): the list shows the paired
     * printer, the user picks it, and the list hands its address back.
     */
    public static void choosePrinter(Activity from) {
        ShadowActivity.IntentForResult started = startedForResult(from, BluetoothList_Activity.class);
        BluetoothList_Activity list = Robolectric.buildActivity(BluetoothList_Activity.class, started.intent).setup().get();
        View root = list.getWindow().getDecorView();
        waitFor("the paired printer", () -> texts(root).contains(PRINTER_NAME + "\n" + PRINTER_ADDRESS));
        clickItem(root, PRINTER_NAME + "\n" + PRINTER_ADDRESS);
        assertTrue(list.isFinishing());
        shadowOf(from).receiveResult(started.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        settle();
    }

    /** Runs the activity the intent starts, as the system would, and hands its result back to the starter. */
    protected static <T extends Activity> T answer(Activity from, ShadowActivity.IntentForResult started, Class<T> target) {
        T answering = Robolectric.buildActivity(target, started.intent).setup().get();
        settle();
        ShadowActivity shadow = shadowOf(answering);
        Intent data = shadow.getResultIntent();
        shadowOf(from).receiveResult(started.intent, shadow.getResultCode(), data);
        settle();
        return answering;
    }
}
