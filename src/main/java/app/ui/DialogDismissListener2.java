package app.ui;

import android.view.View;

public class DialogDismissListener2 implements View.OnClickListener {

    public final FundRequestAdapter3 host;

    public DialogDismissListener2(FundRequestAdapter3 adapter) {
        host = adapter;
    }

    /**
     * Only dismisses the host's reject dialog. Nothing else is reset.
     */
    @Override
    public void onClick(View v) {
        host.rejectDialog.dismiss();
    }
}
