package app.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.renrilio.renrilio.PaymentTestCase;
import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.HistoryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;

/** POS batches: the day's un-settled batch is settled into the wallet less charge and GST; the POS sales list. */
@RunWith(RobolectricTestRunner.class)
public class BatchReportFragmentTest extends PaymentTestCase {

    @Test
    public void settlingTodaysBatchCreditsTheWalletAndItsReceiptPrintAsksTheLicence() {
        pairedPrinter();
        Activity home = loginRetailer();
        HistoryActivity hub = openReport(home, "Batch Report");
        waitFor("the batch report", () -> report(hub) instanceof BatchReportFragment);
        View list = report(hub).requireView();
        waitShows(list, "Batch No : B0101");
        assertTrue(texts(list).contains("Amount : \u20b9 4000.00 /-"));
        choosePrinter(hub);                                  // after the first load the report asks for a printer

        click(list, R.id.btn_settlement_batch_report_adapter);
        press("Yes");
        dialogHaving(R.id.btn_print_batchSettled_receipt_dialog_ad);
        assertEquals(new BigDecimal("8952.80"), retailer().wallet);   // 5000 + 4000 - 1% - 18% GST on it
        waitShows(list, "Status : Settled");
        assertTrue(backend.calls.stream().anyMatch(c -> c.startsWith("batchsettledapi.aspx")
                && !c.contains("tpass=") && !c.contains("cpass=")));   // the passwords go in the body

        pressId(R.id.btn_print_batchSettled_receipt_dialog_ad);
        press("Yes");
        dialogWith("Printer not registered");
    }

    @Test
    public void aFailedSettlementClosesItsLoaderAndSettlesNothing() {
        Activity home = loginRetailer();
        HistoryActivity hub = openReport(home, "Batch Report");
        waitFor("the batch report", () -> report(hub) instanceof BatchReportFragment);
        View list = report(hub).requireView();
        waitShows(list, "Batch No : B0101");
        backend.on("batchsettledapi.aspx", call -> {
            throw new IllegalStateException("settlement service down");
        });

        click(list, R.id.btn_settlement_batch_report_adapter);
        press("Yes");
        Dialog loader = latestDialog();
        assertNotNull(loader.findViewById(R.id.gif_img_custom_loader));
        waitFor("the loader to close", () -> !loader.isShowing());
        assertTrue(backend.calls.stream().anyMatch(c -> c.startsWith("batchsettledapi.aspx")));
        assertEquals(new BigDecimal("5000.00"), retailer().wallet);
    }

    @Test
    public void thePosReportListsTodaysSalesWithTheirBatch() {
        Activity home = loginRetailer();
        HistoryActivity hub = openReport(home, "POS Machine Report");
        waitFor("the POS report", () -> report(hub) instanceof PosMachineReportFragment);
        View list = report(hub).requireView();
        waitShows(list, "412300000101");
        assertTrue(texts(list).stream().anyMatch(t -> t.contains("412300000102")));
        assertTrue(texts(list).stream().noneMatch(t -> t.contains("412200000091")));   // yesterday's sale

        // the filter: from yesterday to today (yyyy-MM-dd, as its date picker writes them)
        PosMachineReportFragment pos = (PosMachineReportFragment) report(hub);
        click(list, R.id.btn_fab_pos_machine_report);
        pos.fromDateText.setText(java.time.LocalDate.now().minusDays(1).toString());
        pos.toDateText.setText(java.time.LocalDate.now().toString());
        pressId(R.id.btn_search_pos_machine_report);
        waitShows(list, "412200000091");
        assertTrue(texts(list).stream().anyMatch(t -> t.contains("412300000101")));
    }
}
