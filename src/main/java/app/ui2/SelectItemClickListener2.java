package app.ui2;

import android.view.View;

public class SelectItemClickListener2 implements View.OnClickListener {
    public final AadhaarUploadFragment owner;
    public final int firstArg;
    public final int secondArg;
    public final int thirdArg;

    public SelectItemClickListener2(AadhaarUploadFragment owner, int arg1, int arg2, int arg3) {
        this.owner = owner;
        this.firstArg = arg1;
        this.secondArg = arg2;
        this.thirdArg = arg3;
    }

    @Override
    public final void onClick(View view) {
        AadhaarUploadFragment.showDatePicker(this.owner, this.owner.fromDateText, this.firstArg, this.secondArg, this.thirdArg);
    }
}
