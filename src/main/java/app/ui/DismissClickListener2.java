package app.ui;

import android.view.View;

public class DismissClickListener2 implements View.OnClickListener {

    public final SessionAdapter host;

    public DismissClickListener2(SessionAdapter host) {

        this.host = host;

    }

    @Override
    public void onClick(View v) {

        host.timeSlotDialog.dismiss();
    }
}
