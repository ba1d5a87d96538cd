package app.ui2;

import android.widget.RadioGroup;

import com.renrilio.renrilio.R;

public class StatusFilterListener implements RadioGroup.OnCheckedChangeListener {
	public final CheckoutFragment fragment;

	public StatusFilterListener(CheckoutFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
			fragment.statusFilter = "";
			switch (checkedId) {
				case R.id.rb_success:
					fragment.statusFilter = "success";
					break;
				case R.id.rb_failed:
					fragment.statusFilter = "fail";
					break;
				case R.id.rb_pending:
					fragment.statusFilter = "pending";
					break;
				case R.id.rb_all:
					fragment.statusFilter = "all";
					break;
				default:
					break;
			}
	}
}
