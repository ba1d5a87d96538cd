package com.renrilio.renrilio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.renrilio.renrilio.R;

import app.ui2.AadharFragment;
import app.ui2.IdentityTestCase;

/** The Aadhaar services: the retailer's "Aadhar" tile, and the RD service (another app) answered as the device would. */
public abstract class AadharTestCase extends IdentityTestCase {

    protected AadharFragment aadhar() {
        retailerHome();
        activated("Aadhaar Services");
        return openTile("Government", "Aadhar", AadharFragment.class);
    }

    /** The intent the activity started for a result with this action; answers it with this data. */
    protected static void answer(Activity activity, String action, int requestCode, Intent data) {
        org.robolectric.shadows.ShadowActivity.IntentForResult started;
        do {
            started = shadowOf(activity).getNextStartedActivityForResult();
            assertNotNull("no intent " + action, started);
        } while (!action.equals(started.intent.getAction()));
        assertEquals(requestCode, started.requestCode);
        if (data.getAction() == null) {
            data.putExtra("PID_OPTIONS_SEEN", started.intent.getStringExtra("PID_OPTIONS"));
        }
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, data);
        settle();
    }

    /** A Mantra device found by the RD service: its INFO answer (request 1). */
    protected static void mantraReady(Activity activity) {
        answer(activity, "in.gov.uidai.rdservice.fp.INFO", 1, new Intent()
                .putExtra("DEVICE_INFO", "<DeviceInfo dpId=\"MANTRA.MSIPL\" rdsId=\"MANTRA.AND.001\" rdsVer=\"1.0.6\" mi=\"MFS100\" mc=\"MIIEcert\" dc=\"d7f1a2\"/>")
                .putExtra("RD_SERVICE_INFO", "<RDService status=\"READY\" info=\"Mantra Authentication Vendor Device Manager\"/>"));
    }

    /** The RD service's capture (request 2): one finger, good quality, an encrypted PID block. */
    protected static void fingerCaptured(Activity activity) {
        answer(activity, "in.gov.uidai.rdservice.fp.CAPTURE", 2, new Intent().putExtra("PID_DATA", "<PidData>"
                + "<Resp errCode=\"0\" errInfo=\"Capture Success\" fCount=\"1\" fType=\"0\" iCount=\"0\" iType=\"0\" pCount=\"0\" pType=\"0\" nmPoints=\"38\" qScore=\"76\"/>"
                + "<DeviceInfo dpId=\"MANTRA.MSIPL\" rdsId=\"MANTRA.AND.001\" rdsVer=\"1.0.6\" dc=\"d7f1a2\" mi=\"MFS100\" mc=\"MIIEcert\">"
                + "<additional_info><Param name=\"srno\" value=\"2640917\"/><Param name=\"sysid\" value=\"A1B2C3\"/></additional_info>"
                + "</DeviceInfo><Skey ci=\"20291231\">c2Vzc2lvbmtleQ==</Skey><Hmac>aG1hYw==</Hmac>"
                + "<Data type=\"X\">cGlkYmxvY2s=</Data></PidData>"));
    }

}
