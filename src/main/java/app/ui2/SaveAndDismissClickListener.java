package app.ui2;

import android.view.View;

public class SaveAndDismissClickListener implements View.OnClickListener {

    public final CancelFragment host;

    public SaveAndDismissClickListener(CancelFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        // Both values are copied to the host before submitSelection runs, and the dialog closes
        // only afterwards.
        host.stage = "first";
        host.firstValue = host.firstEdit.getText().toString();
        host.secondValue = host.secondEdit.getText().toString();
        host.submitSelection();
        host.dialog.dismiss();
    }
}
