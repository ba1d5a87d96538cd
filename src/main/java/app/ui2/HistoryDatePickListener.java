/*
 * Click listener that opens the profile edit screen's date picker for its fromDateText, starting
 * at the year, month and day fixed when the listener was built.
 */
package app.ui2;

import android.view.View;

public class HistoryDatePickListener implements View.OnClickListener {

	public final ProfileEditFragment owner;
	public final int year;
	public final int month;
	public final int day;

	public HistoryDatePickListener(final ProfileEditFragment owner, final int year, final int month, final int day) {
		this.owner = owner;
		this.year = year;
		this.month = month;
		this.day = day;
	}

	@Override
	public void onClick(View v) {
		ProfileEditFragment.showDatePicker(owner, owner.fromDateText, year, month, day);
	}

}
