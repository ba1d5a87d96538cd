package com.renrilio.renrilio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.renrilio.renrilio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.ui2.ShadowPdfDocument;

import java.io.File;
import java.math.BigDecimal;

/** Aadhaar download / print with a fingerprint: RD service capture, the holder's card, its PDF. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPdfDocument.class)
public class Aadhar_Download_ActivityTest extends AadharTestCase {

    private Aadhar_Download_Activity download() {
        click(aadhar().requireView(), R.id.lay_aadhar_download_fingerprint_aadhar);
        Aadhar_Download_Activity activity = nextActivity(home, Aadhar_Download_Activity.class);
        choose(activity.getWindow().getDecorView(), R.id.sp_select_device_aadharDownload, 1); // Mantra
        mantraReady(activity);
        assertEquals("READY", text(activity, R.id.txt_device_status_aadharDownload));
        return activity;
    }

    /** Asks for the card of this Aadhaar number and gives consent: the RD service is asked for a capture. */
    private static void askForCard(Aadhar_Download_Activity activity, String aadhaar) {
        type(activity, R.id.edt_aadahr_number_aadharDownload, aadhaar);
        click(activity, R.id.btn_download_aadharDownload);
        confirm(); // consent
    }

    @Test
    public void theFingerprintOfTheHolderDownloadsTheAadhaarCardForAFee() {
        Aadhar_Download_Activity activity = download();
        askForCard(activity, "234567890123");
        fingerCaptured(activity);
        waitFor("the card", () -> text(activity, R.id.txt_name_english_aadharDownload).equals("Ravi Kumar"));
        assertEquals("2345 6789 0123", text(activity, R.id.txt_aadhar_number_aadharDownload).trim());
        assertEquals("पुरुष/ MALE", text(activity, R.id.txt_gender_aadharDownload));
        assertTrue(text(activity, R.id.txt_address_english_aadharDownload).contains("Hazratganj"));
        assertEquals(new BigDecimal("4990.00"), wallet("RT1001"));
        // the name is transliterated, then the card is saved as a PDF
        waitFor("the Hindi name", () -> text(activity, R.id.txt_name_hindi_aadharDownload).contains("रअवइ"));
        waitFor("the PDF", () -> new File(activity.getPdfPath()).length() > 0);
    }

    @Test
    public void theFormAndTheStandInsRefusalsStopTheDownload() {
        Aadhar_Download_Activity activity = download();
        type(activity, R.id.edt_aadahr_number_aadharDownload, "23456789");
        click(activity, R.id.btn_download_aadharDownload);
        assertEquals("Enter 12-Digit Aadhar Number.",
                String.valueOf(((android.widget.EditText) view(activity, R.id.edt_aadahr_number_aadharDownload)).getError()));

        askForCard(activity, "999988887777");
        fingerCaptured(activity);
        assertTrue(dialogShowing("Error").contains("Aadhaar number does not exist"));
        clickInDialog("OK");
        assertEquals(new BigDecimal("5000.00"), wallet("RT1001"));

        member("RT1001").wallet = new BigDecimal("5.00");
        askForCard(activity, "234567890123");
        fingerCaptured(activity);
        assertTrue(dialogShowing("Error").contains("Insufficient Balance"));
        assertEquals(View.GONE, view(activity, R.id.lay_aadhar_aadharDownload).getVisibility());
    }

    @Test
    public void aCaptureThatFailsClosesTheWaitDialogAndChargesNothing() {
        Aadhar_Download_Activity activity = download();
        askForCard(activity, "234567890123");
        answer(activity, "in.gov.uidai.rdservice.fp.CAPTURE", 2, new Intent().putExtra("PID_DATA", "<PidData>"
                + "<Resp errCode=\"720\" errInfo=\"Capture timed out\" fCount=\"0\" fType=\"0\" iCount=\"0\" iType=\"0\""
                + " pCount=\"0\" pType=\"0\" nmPoints=\"0\" qScore=\"0\"/></PidData>"));
        assertFalse("the wait dialog", activity.dialog.isShowing());
        assertEquals("Fingerprint data could not be read", ShadowToast.getTextOfLatestToast());
        assertEquals(new BigDecimal("5000.00"), wallet("RT1001"));
    }
}
