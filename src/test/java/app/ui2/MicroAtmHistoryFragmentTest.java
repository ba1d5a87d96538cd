package app.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.view.View;

import com.renrilio.renrilio.PaymentTestCase;
import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.HistoryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.Map;

import app.util.AppUtils;

/** The micro ATM reports (balance enquiry, cash withdrawal) list the recorded transactions of their kind. */
@RunWith(RobolectricTestRunner.class)
public class MicroAtmHistoryFragmentTest extends PaymentTestCase {

    private void recorded(String type, String amount, String status, String txnId) {
        Map<String, String> f = new LinkedHashMap<>();
        f.put("txnid", txnId);
        f.put("Trans_Type", type);
        f.put("Balance_Amount", "9500.0");
        f.put("Rrn_no", "RRN" + txnId);
        f.put("BANK_NAME", "State Bank of India");
        f.put("CARD_TYPE", "DEBIT");
        f.put("CARD_NUM", "XXXXXXXXXXXX1234");
        backend.state.record(retailer(), "Micro ATM", new BigDecimal(amount), status, f);
    }

    /** Opens the M-ATM CW Report and waits for the withdrawal SFT000000000002. */
    private HistoryActivity withdrawalReport(Activity home) {
        HistoryActivity cw = openReport(home, "M-ATM CW Report");
        waitFor("the CW report", () -> report(cw) instanceof MicroAtmCashWithdrawalHistoryFragment);
        waitShows(report(cw).requireView(), "Transaction ID : SFT000000000002");
        return cw;
    }

    @Test
    public void eachReportListsItsKindAndTheWithdrawalReceiptPrintAsksTheLicence() {
        pairedPrinter();
        Activity home = loginRetailer();
        recorded("BAL", "0.00", "Success", "SFT000000000001");
        recorded("WDLS", "500.00", "Success", "SFT000000000002");

        HistoryActivity be = openReport(home, "M-ATM BE Report");
        waitFor("the BE report", () -> report(be) instanceof MicroAtmHistoryFragment);
        View beList = report(be).requireView();
        waitShows(beList, "Transaction ID : SFT000000000001");
        assertTrue(texts(beList).stream().noneMatch(t -> t.contains("SFT000000000002")));
        assertTrue(backend.calls.toString(), backend.calls.stream().anyMatch(c -> c.startsWith("microatmtransreportapi.aspx?Memberid="))
                && backend.calls.stream().noneMatch(c -> c.startsWith("microatmtransreportapi.aspx") && c.contains("tpass=")));   // it goes in the form body

        HistoryActivity cw = withdrawalReport(home);
        View cwList = report(cw).requireView();
        assertTrue(texts(cwList).stream().noneMatch(t -> t.contains("SFT000000000001")));
        choosePrinter(cw);                                   // after the first load the report asks for a printer
        click(cwList, R.id.img_receipt_matm_cw_history_ad);
        pressId(R.id.btn_print_matm_cw_ad_dialog);
        press("Yes");
        dialogWith("Printer not registered");
        assertTrue(AppUtils.printerConnected.equals("Yes"));
    }

    @Test
    public void aPrinterThatDoesNotConnectClosesTheConnectingDialogAndIsNotTakenForConnected() throws Exception {
        BluetoothDevice printer = pairedPrinter();
        Activity home = loginRetailer();
        recorded("WDLS", "500.00", "Success", "SFT000000000002");
        HistoryActivity cw = withdrawalReport(home);
        MicroAtmCashWithdrawalHistoryFragment screen = (MicroAtmCashWithdrawalHistoryFragment) report(cw);
        printer.createRfcommSocketToServiceRecord(screen.sppUuid).close();   // the printer is off
        choosePrinter(cw);
        waitFor("the connecting dialog to close", () -> !screen.connectDialog.isShowing());
        assertEquals("No", AppUtils.printerConnected);
    }
}
