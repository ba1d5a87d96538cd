/*
 * Turns the checked radio button of a status filter group into a keyword, and writes it into the
 * filterType field of the shared host.
 */
package app.ui2;

import android.widget.RadioGroup;

import com.renrilio.renrilio.R;

public class StatusFilterListener implements RadioGroup.OnCheckedChangeListener {
	public final DatePickerHost fragment;

	public StatusFilterListener(DatePickerHost fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
			// Clearing the field first means an unmatched id, such as -1 when the group is
			// cleared, leaves an empty string instead of the previous choice.
			fragment.filterType = "";
			switch (checkedId) {
				case R.id.rb_success:
					fragment.filterType = "success";
					break;
				case R.id.rb_failed:
					fragment.filterType = "fail";
					break;
				case R.id.rb_pending:
					fragment.filterType = "pending";
					break;
				// Selecting all stores "all", which is not the same value as the empty string left
				// for an unmatched id.
				case R.id.rb_all:
					fragment.filterType = "all";
					break;
				default:
					break;
			}
	}
}
