/*
 * Keeps one text blob per PNR number in a single SQLite table. savePnrData writes it as an upsert:
 * it looks the number up first, then updates the existing row or inserts a new one, and returns
 * whether the write succeeded.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class PnrDatabaseHelper extends SQLiteOpenHelper {
    public static final String DATABASE_NAME="PNRData.db";
    public static final String TABLE_NAME = "PNRDetails";
    public static final String COL_1 = "PNR_NUMBER";
    public static final String COL_2 = "PNR_DATA";

    public PnrDatabaseHelper(Context context) {
        // Schema version 1. Raising this number is what makes SQLiteOpenHelper call onUpgrade on
        // existing databases.
        super(context, DATABASE_NAME, null , 1);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // pnr_number is the primary key, so each PNR has at most one row. SQLite matches column
        // names without regard to case, so COL_1 and COL_2 name these columns.
        sqLiteDatabase.execSQL("create Table " + TABLE_NAME + "(pnr_number TEXT primary key, pnr_data TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion)
    {
        sqLiteDatabase.execSQL("drop Table if exists "+ TABLE_NAME);
    }

    // Updates the row for this PNR if it exists, otherwise inserts a new one
    public Boolean savePnrData(String pnr_number,String pnr_data)

    {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();

        contentValues.put(COL_1, pnr_number);
        contentValues.put(COL_2,pnr_data);

        // The PNR is bound through the ? placeholder as a value, not spliced into the SQL. Only
        // the row count is needed, so the cursor is closed right after.
        Cursor cursor = db.rawQuery("Select * from " + TABLE_NAME + " where " + COL_1 + "=?", new String[]{pnr_number});

        int count = cursor.getCount();
        cursor.close();

        if (count > 0)
        {
            long result = db.update(TABLE_NAME, contentValues,"PNR_NUMBER=?", new String[]{pnr_number});
            if (result == -1) {
                return false;
            } else {
                return true;
            }
        }
        else
        {
            // insert returns -1 when the row cannot be written, which becomes false here.
            long result = db.insert(TABLE_NAME, null, contentValues);
            if (result == -1) {
                return false;
            } else {
                return true;
            }
        }
    }

}
