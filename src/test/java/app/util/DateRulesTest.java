package app.util;

import static org.junit.Assert.assertEquals;

import com.renrilio.renrilio.AppTestCase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

/**
 * AppUtils' date rules as the screens show them: the PNR status (journey day, duration across noon and
 * midnight, class and booking-status names), the train list's times, and the Co-WIN age from a birth year.
 */
@RunWith(RobolectricTestRunner.class)
public class DateRulesTest extends AppTestCase {

    @Test
    public void pnrAndTrainScreensShowTheJourneyDayDurationTimesAndNames() {
        assertEquals("Sun, 20 Dec", AppUtils.formatDayAndDate("2026-12-20"));
        // PnrDetailsFragment: departure and arrival as "yyyy-MM-dd HH:mm", arrival date moved by the day count
        assertEquals("9 h 35 m", AppUtils.calculateTimeDifference("2026-12-20 12:40", "2026-12-20 22:15"));
        assertEquals("7 h 50 m", AppUtils.calculateTimeDifference("2026-12-20 22:15", "2026-12-21 06:05"));
        assertEquals("50 h 30 m", AppUtils.calculateTimeDifference("2026-12-20 10:00", "2026-12-22 12:30"));
        // TrainDetailsAdapter: departure / arrival times of the search answer
        assertEquals("07:05", AppUtils.formatTime("2026-12-20T07:05:00"));
        assertEquals("19:45", AppUtils.formatTime("2026-12-20T19:45:00"));
        assertEquals("AC 3 Tier", AppUtils.getTrainClassName("3A"));
        assertEquals("Sleeper Class", AppUtils.getTrainClassName("sl"));
        assertEquals("", AppUtils.getTrainClassName("XX"));
        assertEquals("Reservation Against Cancellation", AppUtils.getBookingStatusName("RAC"));
        assertEquals("Confirm", AppUtils.getBookingStatusName("cnf"));
    }

    @Test
    public void coWinAgeIsTheYearsSinceTheBirthYear() {
        int year = Calendar.getInstance().get(Calendar.YEAR);
        assertEquals("18", AppUtils.calculateAge(String.valueOf(year - 18)));
        assertEquals("0", AppUtils.calculateAge(String.valueOf(year)));
    }
}
