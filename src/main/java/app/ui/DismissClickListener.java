package app.ui;

import android.view.View;

public class DismissClickListener implements View.OnClickListener{

    public final BillPayErrorListener dialogHost;

    public DismissClickListener(BillPayErrorListener dialogHost) {
        this.dialogHost = dialogHost;
    }

    @Override
    public void onClick(View v) {
        dialogHost.dialog.dismiss();
    }
}
