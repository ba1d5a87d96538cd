package com.renrilio.renrilio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.renrilio.renrilio.AppTestCase;
import com.renrilio.renrilio.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.util.AppUtils;

/**
 * Steps shared by the AEPS tests: the Banking tile, the fingerprint device, the AEPS form and the RD service's
 * answer. The RD service (another app) is not rebuilt: the test answers its intents as the device would, with PID
 * data built from the PID options the app sent.
 */
public abstract class AepsTestBase extends AppTestCase {

    /** An Aadhaar number whose account at a bank opens with 1000 + 0123 = 1123.00 (backend AepsEndpoints). */
    protected static final String AADHAR = "234567890123";
    protected static final String CUSTOMER = "9811122233";

    /** Logs in, waits for the KYC status and taps the Banking tile; returns the home. */
    protected Activity openBankingTile(String tile) {
        AppUtils.kycStatus = ""; // an earlier test's answer stays in the static until this login's check answers
        Activity home = loginRetailer();
        waitFor("the KYC status", () -> !AppUtils.kycStatus.isEmpty());
        openTile(home, "Banking", tile);
        return home;
    }

    /** Taps a device row of the device dialog the AEPS screen opened. */
    protected static void pickDevice(int deviceRow) {
        Dialog devices = latestDialog();
        assertNotNull("no device dialog", devices.findViewById(deviceRow));
        devices.findViewById(deviceRow).performClick();
    }

    /** Fills the AEPS form (service, bank, Aadhaar, mobile, amount) and submits it. */
    protected static void fillAndSubmit(Activity aeps, String service, String bank, String aadhar, String amount) {
        select(aeps, R.id.sp_service_aeps, service);
        select(aeps, R.id.sp_bank_aeps, bank);
        type(aeps, R.id.edt_aadhar_aeps, aadhar);
        type(aeps, R.id.edt_mobile_aeps, CUSTOMER);
        if (amount != null) {
            type(aeps, R.id.edt_amount_aeps, amount);
        }
        click(aeps, R.id.btn_submit_aeps);
    }

    /** Says Yes in the dialog shown last (a confirmation / consent AlertDialog). */
    protected static void yes() {
        press(android.content.DialogInterface.BUTTON_POSITIVE);
    }

    /** Presses the negative button (No, Ignore) of the AlertDialog shown last. */
    protected static void no() {
        press(android.content.DialogInterface.BUTTON_NEGATIVE);
    }

    private static void press(int which) {
        Dialog dialog = latestDialog();
        if (dialog instanceof androidx.appcompat.app.AlertDialog) {
            ((androidx.appcompat.app.AlertDialog) dialog).getButton(which).performClick();
        } else {
            ((android.app.AlertDialog) dialog).getButton(which).performClick();
        }
        settle();
    }

    /** The RD service intent the activity started for this request code (INFO: 1, CAPTURE: 2). */
    protected static ShadowResult rdIntent(Activity activity, String action, int requestCode) {
        org.robolectric.shadows.ShadowActivity.IntentForResult started;
        do {
            started = shadowOf(activity).getNextStartedActivityForResult();
            assertNotNull("no intent " + action, started);
        } while (!action.equals(started.intent.getAction()));
        assertEquals(requestCode, started.requestCode);
        return new ShadowResult(activity, started.intent);
    }

    /** Whether the activity asked an RD service for a fingerprint (since the last look). */
    protected static boolean captureAsked(Activity activity) {
        for (org.robolectric.shadows.ShadowActivity.IntentForResult started;
             (started = shadowOf(activity).getNextStartedActivityForResult()) != null; ) {
            if ("in.gov.uidai.rdservice.fp.CAPTURE".equals(started.intent.getAction())) {
                return true;
            }
        }
        return false;
    }

    /** Answers the capture intent as the RD service does: PID data built from the PID options. */
    protected static void answerCapture(Activity activity, String devicePackage) {
        ShadowResult capture = rdIntent(activity, "in.gov.uidai.rdservice.fp.CAPTURE", 2);
        assertEquals(devicePackage, capture.intent.getPackage());
        String options = capture.intent.getStringExtra("PID_OPTIONS");
        assertNotNull("no PID options", options);
        capture.answer(new Intent().putExtra("PID_DATA", pidData(devicePackage, options)));
    }

    /** An RD service's PID_DATA for these PID options: the fingers asked, good quality, an encrypted block. */
    protected static String pidData(String devicePackage, String options) {
        String fCount = attribute(options, "fCount", "1"), fType = attribute(options, "fType", "0");
        String format = attribute(options, "format", "0");
        String dpId = devicePackage.contains("mantra") ? "MANTRA.MSIPL" : devicePackage.contains("scl") ? "Morpho.SmartChip"
                : devicePackage.contains("acpl") ? "STARTEK.ACPL" : "RDS.GENERIC";
        return "<PidData>"
                + "<Resp errCode=\"0\" errInfo=\"Capture Success\" fCount=\"" + fCount + "\" fType=\"" + fType
                + "\" iCount=\"0\" iType=\"0\" pCount=\"0\" pType=\"0\" nmPoints=\"38\" qScore=\"76\"/>"
                + "<DeviceInfo dpId=\"" + dpId + "\" rdsId=\"" + dpId + ".AND.001\" rdsVer=\"1.0.6\" dc=\"d7f1a2\" mi=\"FP100\" mc=\"MIIEcert\">"
                + "<additional_info><Param name=\"srno\" value=\"2640917\"/><Param name=\"sysid\" value=\"A1B2C3\"/></additional_info>"
                + "</DeviceInfo>"
                + "<Skey ci=\"20291231\">c2Vzc2lvbmtleQ==</Skey>"
                + "<Hmac>aG1hYw==</Hmac>"
                + "<Data type=\"" + (format.equals("1") ? "P" : "X") + "\">cGlkYmxvY2s=</Data>"
                + "</PidData>";
    }

    private static String attribute(String xml, String name, String otherwise) {
        Matcher m = Pattern.compile(name + "=\"([^\"]*)\"").matcher(xml);
        return m.find() ? m.group(1) : otherwise;
    }

    /** An intent an activity started for a result, to be answered. */
    protected static final class ShadowResult {
        public final Activity activity;
        public final Intent intent;

        ShadowResult(Activity activity, Intent intent) {
            this.activity = activity;
            this.intent = intent;
        }

        public void answer(Intent data) {
            shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, data);
            settle();
        }
    }

    /** Every text of the dialog shown last. */
    protected static java.util.List<String> dialogTexts() {
        Dialog dialog = latestDialog();
        assertNotNull("no dialog", dialog);
        return texts(dialog.getWindow().getDecorView());
    }

    /** Waits until the dialog shown last contains this text. */
    protected static void waitForDialogText(String text) {
        waitFor("a dialog showing " + text, () -> latestDialog() != null && latestDialog().isShowing()
                && String.join("\n", texts(latestDialog().getWindow().getDecorView())).contains(text));
    }

    /**
     * Makes an AEPS transaction at the backend stand-in as the AEPS screens do (POST of the form and the capture);
     * returns its answer. Arranges the transactions a report lists.
     */
    protected String aepsTransaction(String endpoint, String service, String bankIin, String aadhar, String amount) {
        String body = "{\"MemberId\":\"RT1001\",\"Tpass\":\"" + RETAILER_TPIN + "\",\"ServiceType\":\"" + service
                + "\",\"BankIIN\":\"" + bankIin + "\",\"AadharNumber\":\"" + aadhar + "\",\"MobileNumber\":\""
                + CUSTOMER + "\",\"Amount\":\"" + amount + "\",\"captureResponse\":{\"errCode\":\"0\","
                + "\"sessionKey\":\"c2Vzc2lvbmtleQ==\",\"Piddata\":\"cGlkYmxvY2s=\"}}";
        try {
            java.net.HttpURLConnection http = (java.net.HttpURLConnection) new java.net.URL(backend.baseUrl() + endpoint).openConnection();
            http.setRequestMethod("POST");
            http.setDoOutput(true);
            http.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            http.getOutputStream().write(body.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            try (java.io.InputStream in = http.getInputStream()) {
                return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Lays a report's view out at the screen's size (the hub's report container sits below the report grid in
     * activity_history, which leaves it no height), so its list lays out its rows.
     */
    protected static View laidOut(View v) {
        int w = v.getResources().getDisplayMetrics().widthPixels, h = v.getResources().getDisplayMetrics().heightPixels;
        v.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, w, h);
        return v;
    }

    protected static View decor(Activity activity) {
        return activity.getWindow().getDecorView();
    }
}
