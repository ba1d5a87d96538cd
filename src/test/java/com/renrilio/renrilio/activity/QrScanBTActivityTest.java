package com.renrilio.renrilio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.renrilio.renrilio.PaymentTestCase;
import com.renrilio.renrilio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;

import app.util.AppUtils;

/**
 * Scan a UPI QR and pay, and my UPI QR: reached from the returning member's T-PIN screen ("Scan QR"). The camera
 * is the device here: the test hands the scanner the text a QR code decodes to.
 */
@RunWith(RobolectricTestRunner.class)
public class QrScanBTActivityTest extends PaymentTestCase {

    /** Logs in once, then starts the app again: the T-PIN screen's "Scan QR" opens the scanner. */
    private QrScanBTActivity scanner() {
        loginRetailer();
        FirstActivity again = Robolectric.buildActivity(FirstActivity.class).setup().get();
        waitFor("the T-PIN screen", () -> fragment(again, "T PIN") != null && fragment(again, "T PIN").isResumed());
        waitFor("the KYC status", () -> AppUtils.kycStatus.equalsIgnoreCase("Approved"));
        Fragment tpin = fragment(again, "T PIN");
        click(tpin.requireView(), R.id.lay_scan_qr_outer);
        return nextActivity(again, QrScanBTActivity.class);
    }

    @Test
    public void aScannedQrIsPaidWithTheOtpAndItsReceiptPrintWaitsForThePrinterLicence() {
        pairedPrinter();
        QrScanBTActivity scan = scanner();
        scan.handleResult(new Result("upi://pay?pa=shop.gupta@okaxis&pn=Gupta%20General%20Store&cu=INR", null, null,
                BarcodeFormat.QR_CODE));
        AfterQrScanActivity pay = nextActivity(scan, AfterQrScanActivity.class);
        waitFor("the payee's name", () -> text(pay, R.id.txt_user_name_scan).equals("Gupta General Store"));
        type(pay, R.id.edt_amount_upi_pay_after_qr, "120");
        click(pay, R.id.btn_pay_upi_afetr_qr);
        press("Yes");
        typeInDialog(R.id.otp_view_after_qr_scan, retailer().extra.get("otp:upi"));
        pressId(R.id.btn_verify_otp_after_qr_scan);
        press("Yes");
        dialogHaving(R.id.btn_print_upi_receipt_dialog);
        assertEquals(new BigDecimal("4880.00"), retailer().wallet);

        pressId(R.id.btn_print_upi_receipt_dialog);          // no printer chosen yet: the printer list opens
        choosePrinter(pay);
        assertEquals(PRINTER_ADDRESS, AppUtils.printerAddress);
        pressId(R.id.btn_print_upi_receipt_dialog);
        press("Yes");
        dialogWith("Printer not registered");               // checkprinterapi.aspx refuses: nothing is printed
    }

    /** Opens the scanner, taps my QR (no UPI id yet) and asks to create the UPI id of this name. */
    private QrScanBTActivity upiIdNamed(String name) {
        QrScanBTActivity scan = scanner();
        settle();                                            // the scanner's own check for a UPI id answers first
        click(scan, R.id.img_my_qr_scan_qr);
        dialogWith("UPI Creation Charge");
        typeInDialog(R.id.edt_upi_id_name_create_upi_id_dialog, name);
        pressId(R.id.btn_process_create_upi_id_dialog);
        return scan;
    }

    @Test
    public void myQrCreatesTheUpiIdWithTheChosenNameAndShowsIt() {
        QrScanBTActivity scan = upiIdNamed("ravishop");
        int before = backend.calls.size();
        press("Yes");
        dialogWith("ravishop@renrilio");
        assertTrue(backend.calls.toString(), backend.calls.stream().skip(before).anyMatch(c -> c.equals("vpaidcreateapi.aspx?memberid=" + AppUtils.memberId + "&type=Second&vpaid=ravishop"))
                && backend.calls.stream().skip(before).noneMatch(c -> c.startsWith("vpaidcreateapi.aspx") && c.contains("pass=")));   // the passwords go in the form body
        press("OK");
        waitFor("the UPI id", () -> scan.upiId.equals("ravishop@renrilio"));
        click(scan, R.id.img_my_qr_scan_qr);
        My_QR_Code_Activity myQr = nextActivity(scan, My_QR_Code_Activity.class);
        assertEquals("ravishop@renrilio", text(myQr, R.id.txt_upi_id_my_qr));
    }

    @Test
    public void aNameNotConfirmedIsNotTakenForTheUpiId() {
        QrScanBTActivity scan = upiIdNamed("ravishop");
        press("No");
        pressId(R.id.btn_cancel_create_upi_id_dialog);
        assertEquals("", scan.upiId);
        click(scan, R.id.img_my_qr_scan_qr);                  // still no UPI id: its creation is offered again
        dialogWith("UPI Creation Charge");
    }
}
