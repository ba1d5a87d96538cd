package app.ui2;

import android.view.View;

public class DatePickerClickListener2 implements View.OnClickListener {
    public final AadhaarUploadFragment outer;

    public final int day;
    public final int month;
    public final int year;
    public DatePickerClickListener2(AadhaarUploadFragment outer, int year, int month, int day) {
        this.outer = outer;
        this.day = year;
        this.month = month;
        this.year = day;
    }


        @Override
        public void onClick(View view) {
            AadhaarUploadFragment.showDatePicker(DatePickerClickListener2.this.outer, DatePickerClickListener2.this.outer.toDateText, DatePickerClickListener2.this.day, DatePickerClickListener2.this.month, DatePickerClickListener2.this.year);
        }
    }
