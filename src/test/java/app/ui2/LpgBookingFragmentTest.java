package app.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.view.View;
import android.widget.Spinner;

import androidx.fragment.app.FragmentActivity;

import com.renrilio.renrilio.PaymentTestCase;
import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.HistoryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.util.List;

import app.util.AppUtils;
import backend.State;

@RunWith(RobolectricTestRunner.class)
public class LpgBookingFragmentTest extends RechargeBillTestCase {

    /** Books a cylinder of HP Gas up to the booking receipt; returns the texts of the bill dialog. */
    private String bookHpGas(Activity home) {
        openTile(home, "Other", "LPG Booking");
        View screen = shown((FragmentActivity) home, R.id.uiContainer).requireView();
        // HP Gas is the last of the LPG billers
        choose((Spinner) view(screen, R.id.sp_select_provider_lpg_booking), "HP Gas");
        type(screen, R.id.edt_field_1, "5512345");
        type(screen, R.id.edt_field_2, "0000123456");
        type(screen, R.id.edt_field_3, "9811122233");
        type(screen, R.id.edt_field_4, "78111222330");
        click(screen, R.id.btn_proceed_lpg_booking);
        String bill = waitForDialog("\u20a8");
        click(latestDialog().getWindow().getDecorView(), R.id.btn_pay_lpg_booking_dialog);
        settle();
        confirm();
        waitFor("the booking receipt", () -> latestDialog().findViewById(R.id.txt_tId_lpg_booking_success_dialog) != null);
        return bill;
    }

    /** Opens the LPG Booking Report and waits until it lists the transaction; returns the report hub. */
    private HistoryActivity reportListing(Activity home, State.Txn t) {
        HistoryActivity hub = openReport(home, "LPG Booking Report");
        assertTrue(shown(hub, R.id.fram_layout) instanceof RoomBookingFragment);
        View report = shown(hub, R.id.fram_layout).requireView();
        waitFor("the booking in the report", () -> reportTexts(report).contains("Transcation ID : " + t.id));
        return hub;
    }

    @Test
    public void booksACylinderOfTheLastBillerAndTheLpgBookingReportListsIt() {
        Activity home = loginRetailer();
        String bill = bookHpGas(home);
        State.Txn t = lastTxn();
        assertEquals("LPG Gas", t.type);
        assertEquals(t.id, text(latestDialog().getWindow().getDecorView(), R.id.txt_tId_lpg_booking_success_dialog));
        assertEquals("BBPS" + t.id, text(latestDialog().getWindow().getDecorView(), R.id.txt_bbps_refId_lpg_booking_success_dialog));
        // the receipt shows the amount paid and the bill's Ref ID
        assertEquals("\u20a8 " + t.amount.toPlainString() + " /-",
                text(latestDialog().getWindow().getDecorView(), R.id.txt_amount_lpg_booking_success_dialog));
        assertEquals(t.fields.get("Ref_Id"), text(latestDialog().getWindow().getDecorView(), R.id.txt_ref_id_lpg_booking_success_dialog));
        assertTrue(bill.contains(t.fields.get("Coustomer_Name")));
        assertEquals("HP Gas", t.fields.get("Biller_Name"));
        assertEquals("78111222330", t.fields.get("Field4_Value"));
        assertEquals(new BigDecimal("5000.00").subtract(t.amount), wallet());
        // the provider list went with the T-PIN in a form body: the address holds no Tpass
        assertTrue(backend.calls.toString(), backend.calls.contains("lpgprovider.aspx?MobileNo=" + RETAILER + "&Type=LPG%20Gas"));
        latestDialog().dismiss();

        HistoryActivity hub = reportListing(home, t);
        List<String> rows = reportTexts(shown(hub, R.id.fram_layout).requireView());
        assertTrue(rows.toString(), rows.contains("Unique Consumer ID : 78111222330"));
        assertTrue(rows.contains("Biller Name : HP Gas"));
        settle();
        assertEquals(1, backend.calls.stream().filter(c -> c.startsWith("lpghistory.aspx")).count());
    }

    @Test
    public void theBillDialogClosesWithTheReceiptSoItsPayCannotSendTheClearedBillAgain() {
        Activity home = loginRetailer();
        bookHpGas(home);
        LpgBookingFragment screen = (LpgBookingFragment) shown((FragmentActivity) home, R.id.uiContainer);
        assertFalse(screen.billDialog.isShowing());
    }

    @Test
    public void aPrinterThatDoesNotConnectClosesTheConnectingDialogAndIsNotTakenForConnected() throws Exception {
        BluetoothDevice printer = PaymentTestCase.pairedPrinter();
        Activity home = loginRetailer();
        bookHpGas(home);
        latestDialog().dismiss();
        HistoryActivity hub = reportListing(home, lastTxn());
        RoomBookingFragment screen = (RoomBookingFragment) shown(hub, R.id.fram_layout);
        printer.createRfcommSocketToServiceRecord(screen.serviceUuid).close();   // the printer is off
        PaymentTestCase.choosePrinter(hub);                  // after the first load the report asks for a printer
        waitFor("the connecting dialog to close", () -> !screen.connectProgress.isShowing());
        assertEquals("No", AppUtils.printerConnected);
    }
}
