package app.ui2;

import android.view.View;

public class FromDateClickListener3 implements View.OnClickListener {

    public final DisputeFragment owner;
    public final int year;
    public final int month;
    public final int day;

    public FromDateClickListener3(DisputeFragment usualIndexFragment, int i, int i2, int i3) {
        owner=usualIndexFragment;
        year=i;
        month=i2;
        day=i3;

    }

    @Override
    public void onClick(View view)
    {
        DisputeFragment.showDatePicker(owner, owner.toDateText, year, month, day);
    }
}
