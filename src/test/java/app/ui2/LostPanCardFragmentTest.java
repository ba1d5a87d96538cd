package app.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.HistoryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.util.AppUtils;
import backend.IdentityEndpoints;
import backend.State;

/** Lost NSDL PAN card: the e-PAN steps on the NSDL portal (captcha, PAN details, fee by Paytm) and the e-PAN report. */
@RunWith(RobolectricTestRunner.class)
public class LostPanCardFragmentTest extends IdentityTestCase {

    private View form() {
        retailerHome();
        activated("Lost Pan Card");
        View screen = openTile("Government", "Lost NSDL PAN Card", LostPanCardFragment.class).requireView();
        waitFor("the captcha", () -> !AppUtils.panSi.isEmpty() && backend.calls.toString().contains("captchaimage.png"));
        return screen;
    }

    private void fill(View screen, String pan, String month, String year, String aadhaar, String captcha) {
        type(screen, R.id.edt_pan_number_lostNSDLPanCard, pan);
        type(screen, R.id.edt_month_of_birth_lostNSDLPanCard, month);
        type(screen, R.id.edt_year_of_birth_lostNSDLPanCard, year);
        type(screen, R.id.edt_aadahr_number_lostNSDLPanCard, aadhaar);
        type(screen, R.id.edt_captcha_lostNSDLPanCard, captcha);
    }

    @Test
    public void thePanDetailsLeadToTheFeeWhichThePaymentGatewayLeavesUnpaid() {
        View screen = form();
        fill(screen, "ABCPK1234F", "03", "1991", "234567890123", IdentityEndpoints.captchaOf(backend, AppUtils.panSi));
        click(screen, R.id.btn_proceed_lostNSDLPanCard);
        // NSDL knows the PAN: the fee is paid by Paytm
        waitFor("the Paytm number", () -> latestDialog() != null
                && latestDialog().findViewById(R.id.edt_mobile_number_paytmMobileNumber_dialog) != null);
        View paytm = latestDialog().getWindow().getDecorView();
        waitFor("the fee", () -> AppUtils.panPaam.contains("for the e-PAN of ABCPK1234F"));
        type(paytm, R.id.edt_mobile_number_paytmMobileNumber_dialog, "9876543210");
        click(paytm, R.id.btn_submit_paytmMobileNumber_dialog);
        waitFor("the Paytm OTP", () -> latestDialog().findViewById(R.id.edt_otp_otpverify_paytmnumberNSDL_dialog) != null);
        View otp = latestDialog().getWindow().getDecorView();
        type(otp, R.id.edt_otp_otpverify_paytmnumberNSDL_dialog, "111111");
        click(otp, R.id.btn_verify_otpverify_paytmnumberNSDL_dialog);
        // the payment gateway answers unpaid: no e-PAN, nothing recorded
        assertTrue(dialogShowing("Error").contains("is unpaid"));
        assertTrue(backend.calls.toString(), !backend.calls.toString().contains("eight.php")
                && !backend.calls.toString().contains("epandownload.aspx"));
    }

    @Test
    public void aWrongCaptchaOrPanDetailsThatDoNotMatchAreRefused() {
        View screen = form();
        click(screen, R.id.btn_proceed_lostNSDLPanCard);
        assertEquals("Enter PAN Card Number.", error(screen, R.id.til_pan_number_lostNSDLPanCard));

        fill(screen, "ABCPK1234F", "03", "1991", "234567890123", "WR&NG");
        click(screen, R.id.btn_proceed_lostNSDLPanCard);
        assertTrue(dialogShowing("Error").contains("Invalid Captcha"));
        // the typed text is encoded in the address: the '&' reaches the stand-in inside the captcha, not as a new parameter
        assertTrue(backend.calls.toString(), backend.calls.stream().anyMatch(c -> c.startsWith("second.php?")
                && c.contains("&captcha=WR%26NG&pan=ABCPK1234F&")));
        clickInDialog("OK");

        fill(screen, "ABCPK1234F", "04", "1991", "234567890123", IdentityEndpoints.captchaOf(backend, AppUtils.panSi));
        click(screen, R.id.btn_proceed_lostNSDLPanCard);
        assertTrue(dialogShowing("Error").contains("do not match NSDL records"));
    }

    @Test
    public void theDownloadRecordOfACompletedTransactionSendsTheTransactionPasswordInTheBody() {
        form();
        LostPanCardFragment lost = screen(LostPanCardFragment.class);
        // the stand-in's gateway never pays, so the record that nine.php's answer asks for is asked here, for a paid e-PAN
        lost.panNumber = "ABCPK1234F";
        lost.siCode = "SIORD50001";
        lost.random = "RORD50001";
        lost.txnId = "TXN90001";
        lost.orderId = "ORD50001";
        lost.bankTxnId = "BTX70001";
        lost.txnDate = "2025-01-04 11:05:22";
        lost.ackNo = "ACK30001";
        lost.uniqueRefNo = "URN60001";
        lost.sex = "M";
        lost.dob = "12/03/1991";
        AppUtils.panSid = "SIDORD50001";
        lost.requestPanDownload();
        waitFor("the saved record and the reset form", () -> lost.panNumber.isEmpty());
        State.Txn saved = backend.state.report(member("RT1001"), "NSDL e-PAN", null, null).get(0);
        assertEquals("ABCPK1234F", saved.fields.get("PanNo"));
        assertEquals("2025-01-04 11:05:22", saved.fields.get("TxnDate"));
        // the transaction password goes in the form body, not the address that server and proxy logs keep
        assertTrue(backend.calls.toString(), backend.calls.stream().anyMatch(c -> c.startsWith("epandownload.aspx?MemberId=RT1001"))
                && backend.calls.stream().noneMatch(c -> c.startsWith("epandownload.aspx") && c.contains("tpass=")));
    }

    @Test
    public void theEpanReportListsTheDownloadsAndDownloadsTheCardAgain() {
        retailerHome();
        HistoryActivity hub = openReport(home, "Lost NSDL Pan Card Report");
        View report = shown(hub, R.id.fram_layout).requireView();
        expandLists(report);
        waitFor("the download", () -> texts(report).contains("PAN No : ABCPK1234F"));
        assertTrue(texts(report).toString(), texts(report).contains("Order ID : ORD50001"));

        ViewGroup list = (ViewGroup) view(report, R.id.recyclerView_lostnsdlpancard_report);
        list.getChildAt(0).findViewById(R.id.btn_download_lostnsdlpancard_ad).performClick();
        confirm();
        DownloadManager dm = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
        waitFor("the download", () -> shadowOf(dm).getRequestCount() == 1);
        DownloadManager.Request request = shadowOf(dm).getRequest(0) != null ? shadowOf(dm).getRequest(0) : shadowOf(dm).getRequest(1);
        assertNotNull(request);
        assertTrue(String.valueOf(shadowOf(request).getUri()), String.valueOf(shadowOf(request).getUri()).endsWith("epan.pdf?pan=ABCPK1234F"));
        assertTrue(backend.calls.toString(), backend.calls.toString().contains("nine.php?TXNID=TXN90001"));
    }
}
