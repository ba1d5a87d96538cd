package app.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.view.View;

import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.BluetoothList_Activity;
import com.renrilio.renrilio.activity.HistoryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.Map;
import java.util.UUID;

import app.util.AppUtils;
import backend.State;

/**
 * Printing a bill receipt from a report: the report checks Bluetooth and lets the user pick the paired
 * printer; the receipt's print button asks the stand-in for the printer licence, which it refuses, so
 * nothing is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class ReceiptPrintTest extends BillTestBase {

    static final String PRINTER = "00:11:22:33:44:55";

    @Test
    public void aReceiptIsPrintedOnlyAfterThePrinterLicenceWhichTheStandInRefuses() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice printer = adapter.getRemoteDevice(PRINTER);
        shadowOf(printer).setName("BT Printer");
        shadowOf(adapter).setBondedDevices(Collections.singleton(printer));

        Activity home = loginRetailer();
        State.Txn paid = payBill(home, "Hospital", "hospital", "Hospital", "AIIMS Delhi", "AIIMS-55123", "9811122233");
        HistoryActivity hub = openReport(home, "Hospital Report");
        View report = shown(hub, R.id.fram_layout).requireView();
        waitForRow(report, "Transcation ID : " + paid.id);

        // the loaded report opens the printer list (Bluetooth is on); the user picks the paired printer
        ShadowActivity.IntentForResult pick = shadowOf(hub).getNextStartedActivityForResult();
        assertEquals(BluetoothList_Activity.class.getName(), pick.intent.getComponent().getClassName());
        BluetoothList_Activity list = Robolectric.buildActivity(BluetoothList_Activity.class, pick.intent).setup().get();
        clickItem(list.getWindow().getDecorView(), "BT Printer\n" + PRINTER);
        shadowOf(hub).receiveResult(pick.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        settle();
        assertEquals(PRINTER, AppUtils.printerAddress);

        // the receipt of the row, then print: the licence check is refused and its message shown
        expandLists(report);
        view(report, R.id.img_receipt_hospital_receipt_ad).performClick();
        waitFor("the receipt", () -> latestDialog().findViewById(R.id.btn_print_hospital_receipt_dialog_ad) != null);
        latestDialog().findViewById(R.id.btn_print_hospital_receipt_dialog_ad).performClick();
        yes();
        waitForDialog("Printer not registered");
        assertEquals(1, calls("checkprinterapi.aspx"));
        assertTrue(backend.calls.contains("checkprinterapi.aspx?memberid=RT1001&printer=" + PRINTER));
    }

    @Test
    public void aPrinterThatCannotBeReachedEndsTheConnectingDialogAndIsNotMarkedConnected() throws Exception {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice printer = adapter.getRemoteDevice(PRINTER);
        shadowOf(printer).setName("BT Printer");
        shadowOf(adapter).setBondedDevices(Collections.singleton(printer));
        // the printer is switched off: connecting its socket fails
        printer.createRfcommSocketToServiceRecord(UUID.randomUUID()).close();
        AppUtils.printerConnected = "No";

        Activity home = loginRetailer();
        State.Txn paid = backend.state.debit(retailer(), "LIC", new BigDecimal("1250.00"),
                Map.of("Biller_Name", "Life Insurance Corporation", "Field1_Name", "Policy Number", "Field1_Value", "512345678"));
        HistoryActivity hub = openReport(home, "LIC Report");
        DisputeFragment report = (DisputeFragment) shown(hub, R.id.fram_layout);
        waitForRow(report.requireView(), "Transcation ID : " + paid.id);

        ShadowActivity.IntentForResult pick = shadowOf(hub).getNextStartedActivityForResult();
        BluetoothList_Activity list = Robolectric.buildActivity(BluetoothList_Activity.class, pick.intent).setup().get();
        clickItem(list.getWindow().getDecorView(), "BT Printer\n" + PRINTER);
        shadowOf(hub).receiveResult(pick.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        waitFor("the connecting dialog to close", () -> !report.connectingDialog.isShowing());
        assertEquals("No", AppUtils.printerConnected);
    }
}
