package app.ui2;

import android.view.View;

public class CancelDisputeListener3 implements View.OnClickListener {
    public final SettingsFragment dialogHost;

    public CancelDisputeListener3(SettingsFragment dialogHost) {
        this.dialogHost = dialogHost;
    }

    @Override
    public void onClick(View view) {
        dialogHost.pickerDialog.dismiss();
    }
}
