package app.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.renrilio.renrilio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.State;

/** Education fees: the Education Fees tile fetches and pays a student's fees; the Education Fees Report lists it. */
@RunWith(RobolectricTestRunner.class)
public class EducationFeesFragmentTest extends BillTestBase {

    @Test
    public void EducationFeesFragmentTest0() {
        Activity home = loginRetailer();
        State.Txn paid = payBill(home, "Education Fees", "education_fees", "Education Fees", "Delhi Public School", "DPS20231234", "X-A1");
        waitForDialog("Bill paid successfully");
        // the provider list went with the T-PIN in a form body: the address holds no Tpass
        assertTrue(backend.calls.toString(), backend.calls.contains("lpgprovider.aspx?MobileNo=" + RETAILER + "&Type=Education%20Fees"));

        View report = reportShows(home, "Education Fees Report", paid);
        assertTrue(texts(report).contains("Admission Number : DPS20231234"));
    }

    @Test
    public void aDisputeRaisedFromTheReportShowsTheRowAsDisputed() {
        Activity home = loginRetailer();
        State.Txn paid = payBill(home, "Education Fees", "education_fees", "Education Fees", "Delhi Public School",
                "DPS20231234", "X-A1");
        View report = reportShows(home, "Education Fees Report", paid);
        assertEquals(View.VISIBLE, view(report, R.id.btn_dispute_education_fees_ad).getVisibility());
        click(report, R.id.btn_dispute_education_fees_ad);
        View sheet = latestDialog().getWindow().getDecorView();
        type(sheet, R.id.edt_narration_dispute, "Fees not credited");
        click(sheet, R.id.btn_submit_dispute_dispute);
        yes();
        waitForDialog("Dispute raised successfully");
        assertEquals("1", paid.dispute);
        waitFor("the disputed row", () -> {
            View disputed = report.findViewById(R.id.btn_disputed_education_fees_ad);
            return disputed != null && disputed.getVisibility() == View.VISIBLE;
        });
        assertEquals(View.GONE, view(report, R.id.btn_dispute_education_fees_ad).getVisibility());
    }
}
