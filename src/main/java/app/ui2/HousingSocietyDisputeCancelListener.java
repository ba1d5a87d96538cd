package app.ui2;

import android.view.View;

public class HousingSocietyDisputeCancelListener implements View.OnClickListener {
    public final SettingsFragment dialogHost;

    public HousingSocietyDisputeCancelListener(SettingsFragment dialogHost) {
        this.dialogHost = dialogHost;
    }

    @Override
    public void onClick(View view) {
        dialogHost.pickerDialog.dismiss();
    }
}
