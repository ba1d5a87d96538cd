package com.renrilio.renrilio.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;

import com.renrilio.renrilio.AppTestCase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** After login an alarm wakes the tracker every minute; each wake-up uploads the position (location.aspx). */
@RunWith(RobolectricTestRunner.class)
public class GpsTrackerAlarmReceiverTest extends AppTestCase {

    @Test
    public void theAlarmSetAtLoginUploadsTheMembersPosition() {
        loginRetailer();
        Application app = RuntimeEnvironment.getApplication();
        List<org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm> alarms =
                shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms();
        assertEquals(1, alarms.size());
        assertEquals(60000L, alarms.get(0).getIntervalMs());
        Intent wake = shadowOf(alarms.get(0).operation).getSavedIntent();
        assertEquals(GpsTrackerAlarmReceiver.class.getName(), wake.getComponent().getClassName());
        assertFalse(backend.calls.stream().anyMatch(c -> c.startsWith("location.aspx")));

        new GpsTrackerAlarmReceiver().onReceive(app, wake);
        waitFor("the upload", () -> backend.state.byMobile(RETAILER).extra.containsKey("latitude"));
        assertEquals("26.85", backend.state.byMobile(RETAILER).extra.get("latitude"));
        assertEquals("80.95", backend.state.byMobile(RETAILER).extra.get("longitude"));
        assertTrue(backend.calls.stream().anyMatch(c -> c.startsWith("location.aspx?id=RT1001&clint_id=179")));
    }
}
