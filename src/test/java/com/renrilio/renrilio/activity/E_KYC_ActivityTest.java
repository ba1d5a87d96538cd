package com.renrilio.renrilio.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.renrilio.renrilio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.util.AppUtils;

/**
 * Merchant e-KYC: "Move To Bank" without e-KYC -> the E-KYC dialog -> E_KYC_Activity -> OTP -> device -> fingerprint;
 * with the e-KYC done, the next login's home knows it and Move To Bank opens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowFusedLocation.class)
public class E_KYC_ActivityTest extends AepsTestBase {

    @Test
    public void otpThenTheFingerprintCompleteTheEkyc() {
        AppUtils.ekycStatus = "";
        Activity home = openBankingTile("Move To Bank");
        waitForDialogText("E-KYC Pending, Please first complete your E-KYC");
        yes();
        E_KYC_Activity ekyc = nextActivity(home, E_KYC_Activity.class);

        // the OTP is sent once the position is known; a wrong one is refused
        waitFor("the OTP form", () -> view(ekyc, R.id.lay_otp_e_kyc).getVisibility() == View.VISIBLE);
        type(ekyc, R.id.edt_otp_e_kyc, "111111");
        click(ekyc, R.id.btn_otp_verify_e_kyc);
        waitForDialogText("Invalid OTP");
        type(ekyc, R.id.edt_otp_e_kyc, RETAILER_OTP);
        click(ekyc, R.id.btn_otp_verify_e_kyc);
        waitFor("the device form", () -> view(ekyc, R.id.lay_select_device_e_kyc).getVisibility() == View.VISIBLE);

        select(ekyc, R.id.sp_select_device_e_kyc, "Mantra");
        rdIntent(ekyc, "in.gov.uidai.rdservice.fp.INFO", 1).answer(new Intent()
                .putExtra("DEVICE_INFO", "<DeviceInfo dpId=\"MANTRA.MSIPL\" rdsId=\"MANTRA.AND.001\" rdsVer=\"1.0.6\" mi=\"MFS100\" mc=\"MIIEcert\" dc=\"d7f1a2\"/>")
                .putExtra("RD_SERVICE_INFO", "<RDService status=\"READY\" info=\"Mantra Authentication Vendor Device Manager\"/>"));
        assertEquals("READY", text(ekyc, R.id.txt_device_status_e_kyc));

        click(ekyc, R.id.btn_submit_e_kyc);
        yes();
        answerCapture(ekyc, "com.mantra.rdservice");
        waitForDialogText("E-KYC of Ravi Kumar completed");
        assertEquals("1", backend.state.byId("RT1001").extra.get("ekyc"));
        // the KYC check that follows reads the new e-KYC status
        waitFor("the new e-KYC status", () -> AppUtils.ekycStatus.equals("1"));
    }

    @Test
    public void anEkycDoneBeforeIsKnownAtTheNextLoginAndMoveToBankOpens() {
        backend.state.byId("RT1001").extra.put("ekyc", "1"); // done at an earlier login
        AppUtils.ekycStatus = "";                              // a new start of the app knows nothing of it
        Activity home = loginRetailer();
        waitFor("the e-KYC status", () -> AppUtils.ekycStatus.equals("1"));
        openTile(home, "Banking", "Move To Bank");
        assertEquals("SettlementFragment", shown((MainActivity) home, R.id.uiContainer).getClass().getSimpleName());
    }
}
