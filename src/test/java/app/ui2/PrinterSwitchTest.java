package app.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.view.View;

import com.renrilio.renrilio.PaymentTestCase;
import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.BluetoothList_Activity;
import com.renrilio.renrilio.activity.HistoryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import app.util.AppUtils;

/**
 * The printer switches that AppUtils holds for every receipt (here the Batch Report's settlement receipt): with no
 * printer paired (pairedDeviceStatus "0") or the printer list left without a pick (printerConnected "No") the print
 * button opens the printer list again and asks nothing of the backend; with a printer picked it asks to confirm,
 * and the printer licence is checked only on Yes.
 */
@RunWith(RobolectricTestRunner.class)
public class PrinterSwitchTest extends PaymentTestCase {

    /** The printer list the report opened for a result: the user leaves it without a pick. */
    private static void leavePrinterList(Activity hub, String pairedStatus) {
        ShadowActivity.IntentForResult started = startedForResult(hub, BluetoothList_Activity.class);
        BluetoothList_Activity list = Robolectric.buildActivity(BluetoothList_Activity.class, started.intent).setup().get();
        assertEquals(pairedStatus, AppUtils.pairedDeviceStatus);
        click(list, R.id.img_back);
        shadowOf(hub).receiveResult(started.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        settle();
        assertEquals("No", AppUtils.printerConnected);
    }

    private int licenceChecks() {
        return (int) backend.calls.stream().filter(c -> c.startsWith("checkprinterapi.aspx")).count();
    }

    @Test
    public void printOpensThePrinterListUntilAPrinterIsPickedAndChecksTheLicenceOnlyAfterYes() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_SCAN);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        Activity home = loginRetailer();
        HistoryActivity hub = openReport(home, "Batch Report");
        waitFor("the batch report", () -> report(hub) instanceof BatchReportFragment);
        View list = report(hub).requireView();
        waitFor("today's batch", () -> texts(list).contains("Batch No : B0101"));
        leavePrinterList(hub, "0");                           // nothing paired yet

        click(list, R.id.btn_settlement_batch_report_adapter);
        press("Yes");
        pressId(R.id.btn_print_batchSettled_receipt_dialog_ad);
        leavePrinterList(hub, "0");                           // "0": the list again, no confirmation

        pairedPrinter();
        pressId(R.id.btn_print_batchSettled_receipt_dialog_ad);
        leavePrinterList(hub, "1");                           // paired, but none picked: "No"
        pressId(R.id.btn_print_batchSettled_receipt_dialog_ad);
        choosePrinter(hub);
        assertEquals(PRINTER_ADDRESS, AppUtils.printerAddress);
        assertEquals(0, licenceChecks());

        pressId(R.id.btn_print_batchSettled_receipt_dialog_ad);
        dialogWith("Do you want to print this receipt");
        press("No");
        assertEquals(0, licenceChecks());
        for (ShadowActivity.IntentForResult started; (started = shadowOf(hub).getNextStartedActivityForResult()) != null; ) {
            assertNotEquals(BluetoothList_Activity.class.getName(), started.intent.getComponent().getClassName());
        }
        pressId(R.id.btn_print_batchSettled_receipt_dialog_ad);
        press("Yes");
        dialogWith("Printer not registered");
        assertEquals(1, licenceChecks());
        assertTrue(backend.calls.contains("checkprinterapi.aspx?memberid=RT1001&printer=" + PRINTER_ADDRESS));
    }
}
