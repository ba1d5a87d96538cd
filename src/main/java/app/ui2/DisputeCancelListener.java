package app.ui2;

import android.view.View;

public class DisputeCancelListener implements View.OnClickListener {

    public final ActionFragment owner;

    public DisputeCancelListener(ActionFragment a)
    {
        owner=a;

    }

    @Override
    public void onClick(View v) {
        owner.bookingDialog.dismiss();
    }
}
