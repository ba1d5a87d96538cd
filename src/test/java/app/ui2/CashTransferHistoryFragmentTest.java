package app.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.BluetoothList_Activity;
import com.renrilio.renrilio.activity.HistoryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.Map;

import app.util.AppUtils;

/** The Hathway report's printing: the printer is picked first, and a receipt prints only with a printer licence. */
@RunWith(RobolectricTestRunner.class)
public class CashTransferHistoryFragmentTest extends RechargeBillTestCase {

    @org.junit.After
    public void forgetThePrinter() {
        AppUtils.printerAddress = "";
        AppUtils.printerConnected = "";
        AppUtils.pairedDeviceStatus = "";
    }

    @Test
    public void theReportOffersThePrinterListAndTheLicenceCheckRefusesToPrint() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        Map<String, String> fields = new LinkedHashMap<>();
        fields.put("Field1_Value", "HW12121212");
        fields.put("Coustomer_Name", "Anita Sharma");
        fields.put("Biller_Name", "Hathway Broadband");
        backend.state.debit(retailer(), "Hathway Broadband", new BigDecimal("650.00"), fields);
        Activity home = loginRetailer();
        HistoryActivity hub = openReport(home, "Hathway Report");
        View report = shown(hub, R.id.fram_layout).requireView();
        waitFor("the payment", () -> reportTexts(report).contains("HW12121212"));

        // once the rows are in, the report offers the paired printers (no reload of the rows)
        Intent picker = shadowOf(hub).getNextStartedActivity();
        assertEquals(BluetoothList_Activity.class.getName(), picker.getComponent().getClassName());
        settle();
        assertEquals(1, backend.calls.stream().filter(c -> c.startsWith("hathwayhistory.aspx")).count());

        // a connected printer: printing asks the printer licence first, which this member does not hold
        AppUtils.printerAddress = "00:11:22:AA:BB:CC";
        AppUtils.printerConnected = "Yes";
        AppUtils.pairedDeviceStatus = "1";
        View row = ((ViewGroup) view(report, R.id.recyclerView_hathway)).getChildAt(0);
        click(row, R.id.img_receipt_hathway_receipt_ad);
        click(latestDialog().getWindow().getDecorView(), R.id.btn_print_hathway_billpay_receipt_dialog_ad);
        confirm();
        assertTrue(waitForDialog("Error").contains("Printer not registered"));
        assertTrue(backend.calls.stream().anyMatch(c -> c.startsWith("checkprinterapi.aspx") && c.contains("printer=00:11:22:AA:BB:CC")));

        // no printer connected: printing opens the printer list instead of printing
        latestDialog().dismiss();
        AppUtils.printerConnected = "No";
        click(row, R.id.img_receipt_hathway_receipt_ad);
        click(latestDialog().getWindow().getDecorView(), R.id.btn_print_hathway_billpay_receipt_dialog_ad);
        assertEquals(BluetoothList_Activity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theSuccessShareCountsTheFailedPayments() {
        Map<String, String> fields = new LinkedHashMap<>();
        fields.put("Field1_Value", "HW12121212");
        backend.state.debit(retailer(), "Hathway Broadband", new BigDecimal("650.00"), fields);
        backend.state.record(retailer(), "Hathway Broadband", new BigDecimal("400.00"), "Failed", fields);
        HistoryActivity hub = openReport(loginRetailer(), "Hathway Report");
        View report = shown(hub, R.id.fram_layout).requireView();
        waitFor("the payments", () -> reportTexts(report).contains("HW12121212"));
        assertEquals(50, ((android.widget.ProgressBar) view(report, R.id.pb_success)).getProgress());
        assertTrue(backend.calls.toString(), backend.calls.stream().anyMatch(c -> c.startsWith("hathwayhistory.aspx?memberid="))
                && backend.calls.stream().noneMatch(c -> c.startsWith("hathwayhistory.aspx") && c.contains("tpass=")));   // it goes in the form body
    }
}
