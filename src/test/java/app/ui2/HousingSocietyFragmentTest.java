package app.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.BluetoothList_Activity;
import com.renrilio.renrilio.activity.HistoryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.IOException;
import java.time.LocalDate;
import java.util.Collections;
import java.util.UUID;

import app.util.AppUtils;
import backend.State;

/** Housing society maintenance: the Housing Society tile fetches and pays a flat's maintenance; the Housing Society Report lists it. */
@RunWith(RobolectricTestRunner.class)
public class HousingSocietyFragmentTest extends BillTestBase {

    @Test
    public void HousingSocietyFragmentTest0() {
        Activity home = loginRetailer();
        State.Txn paid = payBill(home, "Housing Society", "housing_society", "Housing Society", "Nest Housing Society", "A-1203", "Wing A");
        waitForDialog("Bill paid successfully");
        // the provider list went with the T-PIN in a form body: the address holds no Tpass
        assertTrue(backend.calls.toString(), backend.calls.contains("lpgprovider.aspx?MobileNo=" + RETAILER + "&Type=Housing%20Society"));

        View report = reportShows(home, "Housing Society Report", paid);
        assertTrue(texts(report).contains("Flat Number : A-1203"));
        assertTrue(backend.calls.toString(), backend.calls.stream().anyMatch(c -> c.startsWith("lpghistory.aspx?Memberid="))
                && backend.calls.stream().noneMatch(c -> c.startsWith("lpghistory.aspx") && c.contains("tpass=")));   // it goes in the form body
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

    @Test
    public void aPrinterThatFailsToConnectClosesTheConnectingDialogAndIsNotTakenAsConnected() throws IOException {
        Activity home = loginRetailer();
        State.Txn paid = payBill(home, "Housing Society", "housing_society", "Housing Society", "Nest Housing Society",
                "A-1203", "Wing A");
        // Bluetooth on and a paired printer that is switched off: connecting to it fails
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_SCAN);
        BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
        shadowOf(bluetooth).setEnabled(true);
        BluetoothDevice printer = bluetooth.getRemoteDevice("00:11:22:AA:BB:CC");
        shadowOf(bluetooth).setBondedDevices(Collections.singleton(printer));
        BluetoothSocket socket = printer.createRfcommSocketToServiceRecord(UUID.randomUUID());
        shadowOf(socket).setConnectException(new IOException("printer off"));
        socket.close();   // Robolectric's socket refuses connect() once closed

        HistoryActivity hub = openReport(home, "Housing Society Report");
        waitForRow(shown(hub, R.id.fram_layout).requireView(), "Transcation ID : " + paid.id);
        // after its first load the report opens the printer list; the user picks the printer
        ShadowActivity.IntentForResult[] list = new ShadowActivity.IntentForResult[1];
        waitFor("the printer list", () -> (list[0] = shadowOf(hub).getNextStartedActivityForResult()) != null
                && list[0].intent.getComponent().getClassName().equals(BluetoothList_Activity.class.getName()));
        shadowOf(hub).receiveResult(list[0].intent, Activity.RESULT_OK, new Intent().putExtra("DeviceAddress", printer.getAddress()));
        Dialog connecting = latestDialog();
        waitFor("the connecting dialog to close", () -> !connecting.isShowing());
        assertEquals("No", AppUtils.printerConnected);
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
