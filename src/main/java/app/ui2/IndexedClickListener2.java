package app.ui2;

import android.view.View;

public class IndexedClickListener2 implements View.OnClickListener {
    public final int firstIndex;
    public final int secondIndex;
    public final int thirdIndex;
    public final AadharPayHistoryFragment owner;

    public IndexedClickListener2(AadharPayHistoryFragment fragment, int first,int second,int third) {
        owner = fragment;
        firstIndex=first;
        secondIndex=second;
        thirdIndex=third;
    }

    @Override
    public void onClick(View view) {
        AadharPayHistoryFragment.showDatePicker(owner,owner.toDateText,firstIndex,secondIndex,thirdIndex);
    }
}
