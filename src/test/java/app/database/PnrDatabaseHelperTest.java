package app.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PnrDatabaseHelperTest {

    @Test
    public void savingAPnrAgainReplacesItsDataInsteadOfAddingARow() {
        PnrDatabaseHelper db = new PnrDatabaseHelper(RuntimeEnvironment.getApplication());
        assertTrue(db.savePnrData("2458716390", "{\"body\":{\"chart_prepared\":\"false\"}}"));
        assertTrue(db.savePnrData("4411223344", "{\"body\":{}}"));
        assertTrue(db.savePnrData("2458716390", "{\"body\":{\"chart_prepared\":\"true\"}}"));
        Cursor rows = db.getReadableDatabase().rawQuery("select pnr_number, pnr_data from PNRDetails order by pnr_number", null);
        assertEquals(2, rows.getCount());
        rows.moveToFirst();
        assertEquals("2458716390", rows.getString(0));
        assertEquals("{\"body\":{\"chart_prepared\":\"true\"}}", rows.getString(1));
        rows.close();
    }
}
