package app.ui2;

import android.view.View;

public class HousingSocietyHistoryFromDateClickListener implements View.OnClickListener {
	public final SettingsFragment fragment;
	public final int year;
	public final int month;
	public final int day;

	public HousingSocietyHistoryFromDateClickListener(SettingsFragment fragment, int year, int month, int day) {
		this.fragment = fragment;
		this.year = year;
		this.month = month;
		this.day = day;
	}

	@Override
	public void onClick(View v) {
		SettingsFragment.showDatePicker(fragment, fragment.fromDateText, year, month, day);
	}
}
