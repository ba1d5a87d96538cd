/*
 * Click handler that opens AadhaarUploadFragment's date picker for its fromDateText field. The
 * picker starts on the year, month and day fixed when the listener was built.
 */
package app.ui2;

import android.view.View;

public class SelectItemClickListener2 implements View.OnClickListener {
    public final AadhaarUploadFragment owner;
    public final int year;
    public final int month;
    public final int day;

    public SelectItemClickListener2(AadhaarUploadFragment owner, int year, int month, int day) {
        this.owner = owner;
        this.year = year;
        this.month = month;
        this.day = day;
    }

    @Override
    public final void onClick(View view) {
        AadhaarUploadFragment.showDatePicker(this.owner, this.owner.fromDateText, this.year, this.month, this.day);
    }
}
