/*
 * Click handler that opens an AadhaarUploadFragment's date picker, targets that fragment's
 * toDateText, and starts at the year, zero-based month and day given when it was built.
 */
package app.ui2;

import android.view.View;

public class DatePickerClickListener2 implements View.OnClickListener {
    public final AadhaarUploadFragment outer;

    public final int year;
    public final int month;
    public final int day;
    public DatePickerClickListener2(AadhaarUploadFragment outer, int year, int month, int day) {
        this.outer = outer;
        this.year = year;
        this.month = month;
        this.day = day;
    }


        @Override
        public void onClick(View view) {
            AadhaarUploadFragment.showDatePicker(DatePickerClickListener2.this.outer, DatePickerClickListener2.this.outer.toDateText, DatePickerClickListener2.this.year, DatePickerClickListener2.this.month, DatePickerClickListener2.this.day);
        }
    }
