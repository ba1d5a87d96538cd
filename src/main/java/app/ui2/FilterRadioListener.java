package app.ui2;

import android.widget.RadioGroup;

import com.renrilio.renrilio.R;

public class FilterRadioListener implements RadioGroup.OnCheckedChangeListener {


    public final ParentFragment owner;
    public FilterRadioListener(ParentFragment parentFragment)
    {
        owner = parentFragment;
    }
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {


        owner.status = "";

        switch (checkedId) {
            case R.id.rb_success:
                owner.status = "success";
                break;
            case R.id.rb_failed:
                owner.status = "fail";
                break;
            case R.id.rb_all:
                owner.status = "all";
                break;
        }

    }
}
