package app.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;

import com.renrilio.renrilio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.math.BigDecimal;

/** Driving licence download: licence number and date of birth, the licence card for a fee, its PDF. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPdfDocument.class)
public class DlDownloadFormFragmentTest extends IdentityTestCase {

    private View form() {
        retailerHome();
        activated("Driving License Download");
        return openTile("Government", "Driving License Download", DlDownloadFormFragment.class).requireView();
    }

    private static void dateOfBirth(View screen, int year, int month, int day) {
        click(screen, R.id.txt_dob_dldownload);
        DatePickerDialog picker = (DatePickerDialog) latestDialog();
        picker.updateDate(year, month - 1, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    @Test
    public void theLicenceOfTheNumberAndDateOfBirthIsShownForAFeeAndSavedAsPdf() {
        View screen = form();
        type(screen, R.id.edt_driving_license_number_dlDownload, "up3220190012345");
        dateOfBirth(screen, 1991, 3, 12);
        assertEquals("12-03-1991", text(screen, R.id.txt_dob_dldownload));
        // the field typed in has the focus (the card screen hides the keyboard); Robolectric keeps it apart
        org.robolectric.Shadows.shadowOf(home).setCurrentFocus(view(screen, R.id.edt_driving_license_number_dlDownload));
        click(screen, R.id.btn_download_dlDownload);
        confirm();
        DlDownloadFragment card = screen(DlDownloadFragment.class);
        View view = card.requireView();
        assertEquals("Ravi Kumar", text(view, R.id.txt_name_front_dl).trim());
        assertTrue(texts(view).toString(), texts(view).toString().contains("UP3220190012345"));
        assertEquals(new BigDecimal("4975.00"), wallet("RT1001"));

        click(view, R.id.btn_download_dlDownload);
        waitFor("the PDF", () -> new File(card.getPdfPath()).length() > 0);
    }

    @Test
    public void anUnknownLicenceOrAWrongDateOfBirthIsRefusedWithoutAFee() {
        View screen = form();
        click(screen, R.id.btn_download_dlDownload);
        assertEquals("Enter Driving License Number", error(screen, R.id.til_driving_license_number_dlDownload));
        type(screen, R.id.edt_driving_license_number_dlDownload, "UP3220190012345");
        click(screen, R.id.btn_download_dlDownload);
        assertTrue(dialogShowing("Error").contains("Select Date of birth (DOB)"));
        clickInDialog("OK");

        dateOfBirth(screen, 1991, 3, 13);
        click(screen, R.id.btn_download_dlDownload);
        confirm();
        assertTrue(dialogShowing("Error").contains("No driving licence found"));
        assertEquals(new BigDecimal("5000.00"), wallet("RT1001"));
    }
}
